/*
 * Builds the JSON payloads and base HTTP requests the SDK sends to its OVS and XiaoWei endpoints.
 * Params collects device, token, version and time values when it is constructed, and Gson
 * serializes it into the params string. The two request builders sign that string, attach it with
 * a fixed text value and a fresh random sid, and return the request for callers to extend. The
 * getIntent and getIntentList overloads wrap a domain, an intent code and optional slot objects in
 * a ParamsIntent and serialize it as a one-element JSON array. getIntentList then collapses
 * doubled brackets, and no state is kept between calls.
 */
package com.sdk.orion.utils.ParamsUtils;

import android.os.Build;

import com.core.request.HttpRequest;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sdk.orion.orion.OrionClient;
import com.sdk.orion.utils.Action;
import com.sdk.orion.utils.Constant;
import com.sdk.orion.utils.Md5Util;
import com.sdk.orion.utils.PublicMethod;
import com.sdk.orion.utils.SignUtil;
import com.sdk.orion.utils.Urls;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class CommonParamsUtil {



    /**
     * Bean that Gson serializes into one intent entry; field names, underscores included, become
     * the JSON keys in declaration order, and a null slots is left out under Gson's default
     * settings.
     */
    public static class ParamsIntent {
        private String domain;
        private String english_domain;
        private String intent;
        private String intent_type;
        private JsonElement slots;
        private String source;

        public void setIntent(String intent) {
            this.intent = intent;
        }

        public String getIntent() {
            return intent;
        }

        public void setEnglish_domain(String english_domain) {
            this.english_domain = english_domain;
        }

        public String getEnglish_domain() {
            return english_domain;
        }


        public void setSlots(JsonElement slots) {
            this.slots = slots;
        }

        public JsonElement getSlots() {
            return slots;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public String getDomain() {
            return domain;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getSource() {
            return source;
        }

        public void setIntent_type(String intent_type) {
            this.intent_type = intent_type;
        }

        public String getIntent_type() {
            return intent_type;
        }
    }

    public static String getText()
    {
        // Always empty, so getSign hashes only the params JSON.
        return "";
    }

    public static String getParams()
    {
        // A new Params reads every value at construction, so each call reflects the current token
        // and time.
        Params params = new Params();
        return new Gson().toJson(params);

    }


    public static String getSign()
    {
        // MD5 over the empty text plus a freshly built params JSON; the request builders here sign
        // with SignUtil.createOvsSign instead.
        return Md5Util.getStringMd5(getText() + getParams());
    }

    /**
     * 通用参数发送Request
     */
    public static HttpRequest getOvsCommonRequest()
    {
        HttpRequest request = new HttpRequest(Urls.getBaseOvsUrl());
        // Serialized once and reused, so the signed string and the sent params value are the same
        // text.
        String params = getParams();
        // The text is the fixed value nonetext and sid is a new random UUID on every call.
        request.addParam("sign", SignUtil.createOvsSign(params)).addParam("text", "nonetext").addParam("params", params).addParam("sid", UUID.randomUUID().toString());


        return request ;
    }

    public static String getIntent(Action action)
    {
       // Passing a new JsonObject() makes dataParams hold one element, so slots are always set. The
       // action's domain fills both domain and english_domain.
       return getIntent(action.domain, action.domain, action.code, new JsonObject());
    }


    /**
     * The action's domain fills both domain and english_domain; with no extra arguments dataParams
     * is empty and no slots are written.
     */
    public static String getIntent(Action action, Object... dataParams)
    {
        return getIntent(action.domain, action.domain, action.code, dataParams);
    }


    public static String getIntent(String domain, String english_domain, String intent)
    {
        // Passing an empty JsonObject resolves to the varargs overload with one argument, so slots
        // becomes [{}].
        return getIntent(domain, english_domain, intent, new JsonObject());
    }

    public static String getIntent(String domain, String english_domain, String intent, Object... dataParams)
    {
        List list = new ArrayList();
        ParamsIntent paramsIntent = new ParamsIntent();
        paramsIntent.setDomain(domain);
        paramsIntent.setSource("2");
        paramsIntent.setEnglish_domain(english_domain);
        paramsIntent.setIntent_type("interface");
        paramsIntent.setIntent(intent);
        // An empty or null dataParams leaves slots null; otherwise each object goes through Gson
        // and back to a JsonElement in order, and a Java null becomes a JSON null entry.
        if(dataParams != null && dataParams.length > 0)
        {
            JsonArray params = new JsonArray();
            JsonParser gson = new JsonParser();
            Gson parser = new Gson();
            for(Object object:dataParams)
            {
                params.add(gson.parse(parser.toJson(object)));
            }
            paramsIntent.setSlots(params);
        }
        list.add(paramsIntent);
        // Example: domain d, intent c and one empty object give
        // [{"domain":"d","english_domain":"d","intent":"c","intent_type":"interface","slots":[{}],"source":"2"}].
        return new Gson().toJson(list);

    }


    public static  String getIntentList(Action action, Object... dataParams)
    {
        // Same mapping as getIntent(Action, Object...), but the result also goes through the
        // bracket collapsing below.
        return getIntentList(action.domain, action.domain, action.code, dataParams);
    }

    public static  String getIntentList(String domain, String english_domain, String intent, Object... dataParams)
    {
        List list = new ArrayList();
        ParamsIntent paramsIntent = new ParamsIntent();
        paramsIntent.setDomain(domain);
        paramsIntent.setSource("2");
        paramsIntent.setEnglish_domain(english_domain);
        paramsIntent.setIntent_type("interface");
        paramsIntent.setIntent(intent);
        if(dataParams != null && dataParams.length > 0)
        {
            JsonArray params = new JsonArray();
            JsonParser gson = new JsonParser();
            Gson parser = new Gson();
            for(Object object:dataParams)
            {
                params.add(gson.parse(parser.toJson(object)));
            }
            paramsIntent.setSlots(params);
        }
        list.add(paramsIntent);
        String intAc = new Gson().toJson(list);
        // 去掉多余的一层方括号
        intAc = intAc.replace("[[", "[");
        intAc = intAc.replace("]]", "]");
        return intAc;
    }

    /**
     * 通用参数发送Request
     */
    public static HttpRequest getXiaoWeiRequest()
    {
        // Same parameters and signing as getOvsCommonRequest; only the base URL differs.
        HttpRequest request = new HttpRequest(Urls.getBaseXiaoWeiUrl());
        String params = getParams();
        request.addParam("sign", SignUtil.createOvsSign(params)).addParam("text", "nonetext").addParam("params", params).addParam("sid", UUID.randomUUID().toString());


        return request ;
    }

    /**
     * Snapshot of client and device values; Gson writes each field under its own name, with lat
     * and lng always empty and device_type fixed at 1.
     */
    public static  class Params {
        private String union_access_token;
        private String lat;
        private String lng;
        private String imei;
        private String device_type;
        private String deviceid;
        private String version;
        private String os_type;
        private String os_version;
        private String ovs_sdk_os;
        private String ovs_sdk_version;
        private String client_id;
        private String dt;
        private String speaker_sn;

        public Params() {
            union_access_token = Constant.getAccessToken();
            lat = "";
            lng = "";
            imei = PublicMethod.getIMEI();
            device_type = "1";
            deviceid = PublicMethod.getDeviceId();
            version = PublicMethod.getVersion(OrionClient.getOrionContext());
            os_type = Constant.os_type;
            os_version = Build.VERSION.RELEASE;
            ovs_sdk_os= Constant.ovs_sdk_os;
            ovs_sdk_version = Constant.ovs_sdk_version;
            client_id = Constant.getOvsClientId();
            dt = PublicMethod.getSystemTimeString();
            speaker_sn =Constant.getSpeakerSn() ;
        }

    }

}
