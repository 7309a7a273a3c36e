/*
 * Adds a shared set of device, app and login values to outgoing HTTP requests and exposes the same
 * values in other forms. intercept rebuilds each OkHttp request URL, setting every entry from
 * getCommonQueryParams as a query parameter, and then passes the request on. getCommonQueryString
 * and getCommonQueryJson format that same map as text for callers outside the interceptor chain.
 * buildUrlWithCommonQuery is static and reads the prefs itself, in a fixed order, so it can
 * decorate any URL string. Nothing is cached between calls: every call rereads the prefs, so
 * results reflect the stored values at that moment.
 */
package com.qualefen.data.net;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.qualefen.common.util.GsonUtils;
import com.qualefen.common.util.Md5Utils;
import com.qualefen.data.local.DataManager;
import com.qualefen.data.prefs.PrefsProvider;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Holds no instance fields, so one instance can serve many concurrent requests; its behaviour
 * depends only on what the prefs return at call time.
 */
public class PhoneCommonInterceptor implements Interceptor {

    //===通用上传参数===//
    private static final String PARAM_PF = "pf";//手机平台
    private static final String PARAM_LANG = "lang";//系统语言
    private static final String PARAM_NET = "net";//网络状态
    private static final String PARAM_BRAND = "brand";//品牌信息
    private static final String PARAM_MODEL = "model";//机型
    private static final String PARAM_OSV = "osv";//系统版本号
    private static final String PARAM_API_LEVEL = "api_level";//API级别
    private static final String PARAM_DTOKEN = "dtoken";//安装唯一标识
    private static final String PARAM_CH = "ch";//安装来源
    private static final String PARAM_APPV = "appv";//app内部版本号
    private static final String PARAM_APP_LANG = "app_lang";//app所选语言
    private static final String PARAM_CTIME = "ctime";//app创建时间时间戳
    private static final String PARAM_ITIME = "itime";//app内部数据创建（更新）时间戳
    private static final String PARAM_MCC = "mcc";//plmn
    private static final String PARAM_MNC = "mnc";
    private static final String PARAM_NMCC = "nmcc";//non-plmn
    private static final String PARAM_NMNC = "nmnc";
    private static final String PARAM_LON = "lon";//当前请求经度
    private static final String PARAM_LAT = "lat";//当前请求纬度
    private static final String PARAM_APP_ID = "app_id";//用于标识app
    private static final String PARAM_APP_TYPE = "app_type";//用于标识app"类型"
    /**
     * Sent as "i" followed by the MD5 of the device token, not as a raw id.
     */
    private static final String PARAM_AID = "aid";
    /**
     * Both building paths send this as an empty string.
     */
    private static final String PARAM_IDFA = "idfa";

    //===登录状态参数===//
    private static final String PARAM_TOKEN = "token";//用户登录标识
    private static final String PARAM_UID = "uid";//用户id
    private static final String PARAM_FID = "fid";//家庭组id
    private static final String PARAM_RSN = "rsn";//机器人SN
    /**
     * setQueryParameter replaces any values the request already has under the same name, so a
     * caller's own value for most common keys is overwritten; fid is the only key that can be
     * kept.
     */
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl.Builder builder = request.url().newBuilder();
        HttpUrl url = request.url();
        String scheme = url.scheme();
        // Scheme and host are set back to the values the URL already has, so the rebuilt URL keeps
        // the same origin.
        builder.scheme(scheme);
        builder.host(url.host());
        Map<String, String> params = getCommonQueryParams();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // fid is skipped when the original URL already has a non-null fid value, so a request
            // aimed at a given family keeps its own id rather than the stored one.
            if (TextUtils.equals(entry.getKey(), PARAM_FID)) {
                if (request.url().queryParameter(PARAM_FID) != null) {
                    continue;
                }
            }
            builder.setQueryParameter(entry.getKey(), entry.getValue());
        }

        // Only the URL changes; the method and body are passed through and newBuilder carries over
        // the original headers.
        Request newRequest = request.newBuilder()
                .method(request.method(), request.body())
                .url(builder.build())
                .build();
        return chain.proceed(newRequest);
    }

    /**
     * Starts with "a=0" so that every following pair can be prefixed with "&", giving for example
     * "a=0&pf=...&lang=...". Values are appended as they are, without URL encoding, and the pair
     * order follows HashMap iteration, which is unspecified.
     */
    public String getCommonQueryString() {
        StringBuilder queryStrings = new StringBuilder();
        queryStrings.append("a=0");
        Map<String, String> params = getCommonQueryParams();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            queryStrings.append("&");
            queryStrings.append(entry.getKey());
            queryStrings.append("=");
            queryStrings.append(entry.getValue());
        }
        // substring(0) returns the whole buffer as a String.
        return queryStrings.substring(0);
    }

    /**
     * Turns each top-level key of a JSON object into "&key=value", for example {"x":1,"y":"b"}
     * becomes "&x=1&y=b". The result has a leading "&" and no first pair, so it can be appended
     * after getCommonQueryString.
     */
    public String getQueryStringByJson(String json) {
        StringBuilder queryStrings = new StringBuilder();
        if (!TextUtils.isEmpty(json)) {
            try {
                // A parse error is caught below; the stack trace is printed and whatever was
                // appended before the failure is returned, which is "" when parsing fails at once.
                JSONObject jsonObject = new JSONObject(json);
                Iterator iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = String.valueOf(iterator.next());
                    queryStrings.append("&");
                    queryStrings.append(key);
                    queryStrings.append("=");
                    // optString gives the text form of the value, so nested objects and arrays
                    // come out as their JSON text.
                    queryStrings.append(jsonObject.optString(key));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return queryStrings.toString();
        }
        // Null or empty input returns "".
        return queryStrings.toString();
    }

    /**
     * Serializes the same map as a flat JSON object of name to value via GsonUtils.
     */
    public String getCommonQueryJson() {
        return GsonUtils.toJson(getCommonQueryParams());
    }

    /**
     * Builds a new HashMap on every call with 27 distinct keys, so no entry overwrites another.
     * The network type and OS version are converted with String.valueOf because their getters do
     * not return strings here.
     */
    private Map<String, String> getCommonQueryParams() {
        Map<String, String> params = new HashMap<>();
        params.put(PARAM_PF, DataManager.getInstance().getPrefs().getPlatform());//平台
        // The same device token always yields the same aid.
        params.put(PARAM_AID, String.format("i%s",
                Md5Utils.md5String(DataManager.getInstance().getPrefs().getDeviceToken())));
        params.put(PARAM_IDFA, "");//广告标识符
        params.put(PARAM_LANG, DataManager.getInstance().getPrefs().getLanguage());//系统语言
        params.put(PARAM_NET, String.valueOf(DataManager.getInstance().getPrefs().getNetworkType()));//网络状态
        params.put(PARAM_BRAND, DataManager.getInstance().getPrefs().getBrand());//品牌信息
        params.put(PARAM_MODEL, DataManager.getInstance().getPrefs().getModel());//机型
        params.put(PARAM_OSV, String.valueOf(DataManager.getInstance().getPrefs().getOsVersion()));//系统版本号
        params.put(PARAM_API_LEVEL, DataManager.getInstance().getPrefs().getApiLevel());//API级别
        params.put(PARAM_DTOKEN, DataManager.getInstance().getPrefs().getDeviceToken());//安装唯一标识
        params.put(PARAM_CH, DataManager.getInstance().getPrefs().getChannel());//安装来源(渠道号)
        params.put(PARAM_APPV, DataManager.getInstance().getPrefs().getAppVersion());//app内部版本号
        params.put(PARAM_APP_LANG, DataManager.getInstance().getPrefs().getAppLanguage());//app所选语言
        params.put(PARAM_CTIME, DataManager.getInstance().getPrefs().getCreateTime());//app创建时间时间戳
        params.put(PARAM_ITIME, DataManager.getInstance().getPrefs().getDataUpdateTime());//app内部数据创建（更新）时间戳
        params.put(PARAM_MCC, DataManager.getInstance().getPrefs().getMcc());//plmn
        params.put(PARAM_MNC, DataManager.getInstance().getPrefs().getMnc());
        params.put(PARAM_NMCC, DataManager.getInstance().getPrefs().getNmcc());//non-plmn
        params.put(PARAM_NMNC, DataManager.getInstance().getPrefs().getNmnc());
        params.put(PARAM_LON, DataManager.getInstance().getPrefs().getLongitude());//当前请求经度
        params.put(PARAM_LAT, DataManager.getInstance().getPrefs().getLatitude());//当前请求纬度
        params.put(PARAM_APP_ID, DataManager.getInstance().getPrefs().getAppId());//用于标识app
        params.put(PARAM_APP_TYPE, DataManager.getInstance().getPrefs().getAppType());//用于标识app类型
        //登录状态
        params.put(PARAM_TOKEN, DataManager.getInstance().getPrefs().getToken());//用户登录标识
        params.put(PARAM_UID, DataManager.getInstance().getPrefs().getUid());
        // The family id here comes from DataManager's prefs, while buildUrlWithCommonQuery reads
        // it from PrefsProvider; rsn comes from PrefsProvider on both paths.
        params.put(PARAM_FID, DataManager.getInstance().getPrefs().getFamilyId());//家庭组id
        params.put(PARAM_RSN, PrefsProvider.getPrefs().robotSn().get());//机器人sn

        return params;
    }

    /**
     * Returns "" when OkHttp cannot parse the url. addQueryParameter appends rather than replaces,
     * so a name already in url then appears twice. The first pair here is a=a, not the a=0 used by
     * getCommonQueryString, and the builder encodes the values.
     */
    public static String buildUrlWithCommonQuery(String url, String raw) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            return "";
        }
        HttpUrl.Builder httpBuilder = httpUrl.newBuilder();
        httpBuilder.addQueryParameter("a", "a");
        httpBuilder.addQueryParameter(PARAM_PF,
                DataManager.getInstance().getPrefs().getPlatform());//平台
        httpBuilder.addQueryParameter(PARAM_AID, String.format("i%s",
                Md5Utils.md5String(DataManager.getInstance().getPrefs().getDeviceToken())));
        httpBuilder.addQueryParameter(PARAM_IDFA, "");//广告标识符
        httpBuilder.addQueryParameter(PARAM_LANG,
                DataManager.getInstance().getPrefs().getLanguage());//系统语言
        httpBuilder.addQueryParameter(PARAM_NET,
                String.valueOf(DataManager.getInstance().getPrefs().getNetworkType()));//网络状态
        httpBuilder.addQueryParameter(PARAM_BRAND,
                DataManager.getInstance().getPrefs().getBrand());//品牌信息
        httpBuilder.addQueryParameter(PARAM_MODEL,
                DataManager.getInstance().getPrefs().getModel());//机型
        httpBuilder.addQueryParameter(PARAM_OSV,
                String.valueOf(DataManager.getInstance().getPrefs().getOsVersion()));//系统版本号
        httpBuilder.addQueryParameter(PARAM_API_LEVEL,
                DataManager.getInstance().getPrefs().getApiLevel());//API级别
        httpBuilder.addQueryParameter(PARAM_DTOKEN,
                DataManager.getInstance().getPrefs().getDeviceToken());//安装唯一标识
        httpBuilder.addQueryParameter(PARAM_CH,
                DataManager.getInstance().getPrefs().getChannel());//安装来源(渠道号)
        httpBuilder.addQueryParameter(PARAM_APPV,
                DataManager.getInstance().getPrefs().getAppVersion());//app内部版本号
        httpBuilder.addQueryParameter(PARAM_APP_LANG,
                DataManager.getInstance().getPrefs().getAppLanguage());//app所选语言
        httpBuilder.addQueryParameter(PARAM_CTIME,
                DataManager.getInstance().getPrefs().getCreateTime());//app创建时间时间戳
        httpBuilder.addQueryParameter(PARAM_ITIME,
                DataManager.getInstance().getPrefs().getDataUpdateTime());//app内部数据创建（更新）时间戳
        httpBuilder.addQueryParameter(PARAM_MCC,
                DataManager.getInstance().getPrefs().getMcc());//plmn
        httpBuilder.addQueryParameter(PARAM_MNC,
                DataManager.getInstance().getPrefs().getMnc());
        httpBuilder.addQueryParameter(PARAM_NMCC,
                DataManager.getInstance().getPrefs().getNmcc());//non-plmn
        httpBuilder.addQueryParameter(PARAM_NMNC,
                DataManager.getInstance().getPrefs().getNmnc());
        httpBuilder.addQueryParameter(PARAM_LON,
                DataManager.getInstance().getPrefs().getLongitude());//当前请求经度
        httpBuilder.addQueryParameter(PARAM_LAT,
                DataManager.getInstance().getPrefs().getLatitude());//当前请求纬度
        httpBuilder.addQueryParameter(PARAM_APP_ID,
                DataManager.getInstance().getPrefs().getAppId());//用于标识app
        httpBuilder.addQueryParameter(PARAM_APP_TYPE,
                DataManager.getInstance().getPrefs().getAppType());//用于标识app类型

        //登录状态
        httpBuilder.addQueryParameter(PARAM_TOKEN,
                DataManager.getInstance().getPrefs().getToken());//用户登录标识
        // Unlike getCommonQueryParams, this takes fid from PrefsProvider's familyId rather than
        // DataManager's getFamilyId.
        httpBuilder.addQueryParameter(PARAM_FID,
                PrefsProvider.getPrefs().familyId().get());
        httpBuilder.addQueryParameter(PARAM_UID,
                DataManager.getInstance().getPrefs().getUid());
        httpBuilder.addQueryParameter(PARAM_RSN,
                PrefsProvider.getPrefs().robotSn().get());//机器人sn

        if (!TextUtils.isEmpty(raw)) {
            httpBuilder.fragment(raw);
        }
        return httpBuilder.build().toString();
    }
}
