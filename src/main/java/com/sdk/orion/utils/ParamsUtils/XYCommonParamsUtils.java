/*
 * Builds the base request for the endpoint given by Urls.getUrl, sending empty text, a
 * Gson-serialized Params snapshot and an MD5 sign. Params fixes several values in field
 * initializers and fills the device, OS, speaker, ROM and token values from Constant in its
 * constructor.
 */
package com.sdk.orion.utils.ParamsUtils;

import android.text.TextUtils;

import com.core.request.HttpRequest;
import com.google.gson.Gson;
import com.sdk.orion.utils.Constant;
import com.sdk.orion.utils.Md5Util;
import com.sdk.orion.utils.Urls;

public class XYCommonParamsUtils {

    public static String getText(){
        return "";
    }
    public static String getParams(){
        Params params = new Params();
        return new Gson().toJson(params);

    }
    /**
     * Hashes the empty text plus its own new Params JSON, built separately from the params value
     * the request sends.
     */
    public static String getXYSign(){
        return Md5Util.getStringMd5(getText() + getParams());
    }
    /**
     * 通用参数发送Request
     */
    public static HttpRequest getXYCommonRequest(){
        HttpRequest request = new HttpRequest(Urls.getUrl());
        String params = getParams();
        // Parameters are added in the order text, params, sign, and each getter builds its values
        // anew.
        request.addParam("text", getText()).addParam("params", params).addParam("sign", getXYSign());
        return request;
    }

    public static class Params {
        String device_type = "1";
        String os_type = "1";
        String client_id = "YOUR_CLIENT_ID";
        String lat = "";
        String lng = "";
        String version = Constant.getXYVersion();
        String imei = "";
        String deviceid;
        String os_version;
        String speaker_version;
        String speaker_sn;
        String rom_version;
        String union_access_token;

        /**
         * Field initializers have already run by this point; TextUtils.isEmpty treats both null
         * and an empty string as missing.
         */
        public Params() {
            /*取不到值的情况下，使用默认值mobile_device_id*/
            String xyDeviceID = Constant.getXYDeviceID();
            deviceid = TextUtils.isEmpty(xyDeviceID) ? "mobile_device_id" : xyDeviceID;
            os_version = Constant.getXYOsVersion() ;
            speaker_version = Constant.getSpeakerVersion();
            speaker_sn = Constant.getSpeakerSn();
            rom_version = Constant.getRomVersion();
            union_access_token = Constant.getXYAccessToken();
        }
    }
}
