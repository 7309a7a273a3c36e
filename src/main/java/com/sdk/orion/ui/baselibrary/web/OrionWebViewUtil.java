package com.sdk.orion.ui.baselibrary.web;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;

import com.json.parser.core.JsonParser;
import com.sdk.orion.orion.OrionClient;
import com.sdk.orion.ui.baselibrary.BaseApp;
import com.sdk.orion.ui.baselibrary.config.OrionResConfig;
import com.sdk.orion.ui.baselibrary.utils.PublicMethod;
import com.sdk.orion.utils.Base64;
import com.sdk.orion.utils.Constant;
import com.sdk.orion.utils.GrabLogUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Webview util.
 */
public class OrionWebViewUtil {

    private static final String TAG = "OrionWebViewUtil";

    /**
     * URL的key值.
     */
    public static final String URL_KEY = "url";

    /**
     * Route codes for native screens; checkUrl forwards any string accepted by canJumpForWeb to
     * the host jump listener instead of loading it.
     */
    public static final String AI_CODE = "ovs://skill/ai";
    public static final String AI_MARKET_CODE = "ovs://skill/aimarket";
    public static final String SKILL_CODE = "ovs://skill";
    public static final String MINE_CODE = "ovs://mine";
    public static final String HELP_CODE = "ovs://mine/help";
    public static final String FEEDBACK_CODE = "ovs://mine/feedback";
    public static final String NOTIFY_CODE = "ovs://mine/notify";
    public static final String SUBSCRIBE_CODE = "ovs://content/subscribe";
    public static final String SAY_BED_CODE = "ovs://skill/saybed";
    public static final String SMART_DEVICE_CODE = "ovs://smartdevice";
    public static final String AI_CHAIN_CODE = "ovs://aichain";
    public static final String ALARM_CODE = "ovs://mine/alarm";
    public static final String NEW_ALARM_CODE = "ovs://mine/newalarm";
    public static final String SET_ALARM_CODE = "ovs://alarm/setalarm";
    public static final String FIND_MY_PHONE_CODE = "ovs://skill/findmyphone";
    public static final String FIND_MY_PHONE_SETPHONE_CODE = "ovs://findmyphone/setphone";
    public static final String DELIVERY_CODE = "ovs://skill/delivery";
    public static final String DELIVERY_DETAIL_CODE = "ovs://delivery/detail";
    public static final String DELIVERY_BIND_PHONE_CODE = "ovs://delivery/bindphone";
    public static final String PRIVATE_STATION_CODE = "ovs://skill/privatestation";
    public static final String BBS = "ovs://community";
    public static final String CHAT_CODE = "ovs://chat";
    public static final String CONTENT_CODE = "ovs://content";


    /**
     * Query parameter names and separators that checkContentUrl appends to content-page URLs.
     */
    public static final String CONTENT_PARAM_TIME = "time";

    public static final String CONTENT_PARAM_APP_ID = "appId";

    public static final String CONTENT_PARAM_USER_ID = "userId";

    public static final String CONTENT_PARAM_DIVIDE = "&";

    public static final String CONTENT_PARAM_EQUAL = "=";

    /**
     * URL prefixes that isContentUrl treats as content pages, one per deployment.
     */
    private static final String CONTENT_URL_RELEASE         = "https://content-release.example";
    private static final String CONTENT_URL_PRE             = "https://content-gray.example";

    public static final String CONTENT_URL_DIVIDE = "?";

    private static final String CONTENT_URL_DEBUG = "http://203.0.113.18:8880";

    private static final String CONTENT_URL_DEBUG_LOCAL = "http://10.100.24.81:8880";

    public static final String HTTP_PROTOCOL = "http://";

    public static final String HTTPS_PROTOCOL = "https://";

    private static final String XIAOBAO_H5_URL_CONTENT_PORT = "8880";

    /**
     * Ends with a colon, so a port must be appended to form a usable address.
     */
    public static final String XIAOBAO_H5_URL_DEBUG =
            HTTP_PROTOCOL + "203.0.113.18:";

    public static final String XIAOYA_PAGE_URL = "http://h5pages.example" +
            ":1337/pages/66dc81ab-b170-40d7-a036-f98be91123ab";

    /**
     * Ui标题栏EFAULT
     */
    public static final int TITLE_BAR_EFAULT = 1;
    /**
     * Ui标题栏黑色
     */
    public static final int TITLE_BAR_BLACK = 2;

    public static final String BACK_CALLBACK_SUCCESS = "200";
    /**
     * Lives on the shared instance, so whatever was set last is what every getOperateListener
     * caller sees.
     */
    private OperateListener mOperateListener;

    private static OrionWebViewUtil mOrionWebViewUtil;

    /**
     * 获取 OrionWebViewUtil 对象
     *
     * @return OrionWebViewUtil
     */
    public static OrionWebViewUtil getInstance() {
        // Created lazily on the first call; later calls return the same object.
        if (mOrionWebViewUtil == null) {
            mOrionWebViewUtil = new OrionWebViewUtil();
        }
        return mOrionWebViewUtil;
    }

    public static boolean canJumpForWeb(String code) {
        // Any non-empty code with the "ovs" prefix is accepted here, before the exact-match list
        // below is consulted.
        if (!TextUtils.isEmpty(code) && code.startsWith("ovs")) {
            return true;
        }
        switch (code) {
            case AI_CODE:
            case AI_MARKET_CODE:
            case SAY_BED_CODE:
            case ALARM_CODE:
            case SET_ALARM_CODE:
            case FIND_MY_PHONE_CODE:
            case FIND_MY_PHONE_SETPHONE_CODE:
            case DELIVERY_CODE:
            case DELIVERY_DETAIL_CODE:
            case DELIVERY_BIND_PHONE_CODE:
            case NEW_ALARM_CODE:
            case PRIVATE_STATION_CODE:
            case BBS:
            case CHAT_CODE:
            case CONTENT_CODE:
            case AI_CHAIN_CODE:
            case SKILL_CODE:
            case MINE_CODE:
            case HELP_CODE:
            case FEEDBACK_CODE:
            case NOTIFY_CODE:
            case SUBSCRIBE_CODE:
            case SMART_DEVICE_CODE:
                return true;
            default:
                return false;
        }
    }

    /**
     * 处理特殊的url
     *
     * @param url      url
     * @return boolean
     */
    public static boolean checkUrl(Context context, String url) {
        // http and https URLs return false so the WebView loads them normally.
        if (URLUtil.isNetworkUrl(url)) {
            return false;
        }
        // Route codes count as handled even when no jump listener is registered, so they are never
        // loaded as pages.
        if (canJumpForWeb(url)) {
            BaseApp.HostJumpListener hostJumpListener = BaseApp.getInstance().getHostJumpListener();
            if (hostJumpListener != null) {
                hostJumpListener.onClick(url);
            }
            return true;
        }
        return checkCallUp(context, url);
    }

    /**
     * 打电话处理
     *
     * @param context context
     * @param url     url
     * @return boolean
     */
    private static boolean checkCallUp(final Context context, final String url) {
        // Only the tel: scheme is intercepted; PublicMethod.call receives the full URL including
        // the scheme.
        if (url.startsWith("tel:")) {
            PublicMethod.call(context, url);
            return true;
        }
        return false;
    }

    public static String getUserInfo() {
        // Ten entries go into the map, and they are serialized to a single JSON object string.
        // platformType is 1 for the Xiaobao build and 2 otherwise. user_id is concatenated onto an
        // empty string, so it is emitted as a JSON string rather than a number.
        Map<String, Object> params = new HashMap<>(10);
        params.put("ovsClientId", Constant.ovsClientId);
        params.put("uClientId", Constant.uClientId);
        params.put("speakerId", Constant.getSpeakerId());
        params.put("speakerVersion", Constant.speakerVersion);
        params.put("mobileOsType", Constant.mobile_os_type);
        params.put("mobileVersion", PublicMethod.getVersion());
        params.put("platformType", OrionResConfig.isXiaobao() ? 1 : 2);
        params.put("token", Constant.accessToken);
        params.put("user_id", "" + Constant.getUserID());
        params.put("sn", Constant.getSpeakerSn());
        JsonParser parser = new JsonParser();
        return parser.toJsonString(params);
    }

    /**
     * 是否content相关的url
     *
     * @param url url
     * @return boolean
     */
    public static boolean isContentUrl(String url) {
        // Prefix match only, so a URL qualifies whether it is plain or already has a path or
        // query.
        return !TextUtils.isEmpty(url) && (
                url.startsWith(CONTENT_URL_DEBUG)
                        || url.startsWith(CONTENT_URL_RELEASE)
                        || url.startsWith(CONTENT_URL_DEBUG_LOCAL)
                        || url.startsWith(CONTENT_URL_PRE)
        );
    }

    /**
     * 检测content相关的url，拼接参数.
     *
     * @param url url
     * @return String
     */
    public static String checkContentUrl(String url) {
        GrabLogUtils.write(TAG + " before checkContentUrl,url = " + url);
        // A null or empty URL becomes "", so callers never receive null.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        url = url.trim();
        StringBuilder stringBuilder = new StringBuilder(url);
        if (isContentUrl(url) && !url.contains(CONTENT_PARAM_APP_ID)) {
            if (url.contains(CONTENT_URL_DIVIDE) && !url.endsWith(CONTENT_PARAM_DIVIDE)) {
                stringBuilder.append(CONTENT_PARAM_DIVIDE);
            }
            if (!url.contains(CONTENT_URL_DIVIDE)) {
                stringBuilder.append(CONTENT_URL_DIVIDE);
            }
            stringBuilder.append(CONTENT_PARAM_APP_ID);
            stringBuilder.append(CONTENT_PARAM_EQUAL);
            // The appId value is the app version string taken from the SDK context, not a separate
            // identifier.
            stringBuilder.append(com.sdk.orion.utils.PublicMethod.getVersion(OrionClient.getOrionContext()));
            stringBuilder.append(CONTENT_PARAM_DIVIDE);
            stringBuilder.append(CONTENT_PARAM_USER_ID);
            stringBuilder.append(CONTENT_PARAM_EQUAL);
            stringBuilder.append(Constant.getUserID());
            stringBuilder.append(CONTENT_PARAM_DIVIDE);
            stringBuilder.append(CONTENT_PARAM_TIME);
            stringBuilder.append(CONTENT_PARAM_EQUAL);
            // The current time in milliseconds makes each decorated URL distinct.
            stringBuilder.append(System.currentTimeMillis());
        }
        url = stringBuilder.toString();
        GrabLogUtils.write(TAG + " after checkContentUrl,url = " + url);
        return url;
    }

    public static void syncWebCookies(Context context, String url) {
        try {
            // Each cookie is written in its own synCookies call, because CookieManager.setCookie
            // takes one name=value pair per call.
            synCookies(context, url, String.format("USERID=%s", Constant.getUserID()));
            synCookies(context, url, String.format("UNION_ACCESS_TOKEN=%s", Constant.getAccessToken
                    ()));
            synCookies(context, url, String.format("APP_VERSION=%s",
                    com.sdk.orion.utils.PublicMethod.getVersion(OrionClient.getOrionContext())));
            synCookies(context, url, String.format("OS_TYPE=%s", Constant.os_type));
            synCookies(context, url, String.format("CLIENT_ID=%s", Constant.getUClientId()));
            // EXTEND_VAL holds the Base64 of the secret's bytes, turned back into text with the
            // utf8 charset; that constructor is the source of the caught
            // UnsupportedEncodingException.
            synCookies(context, url, String.format("EXTEND_VAL=%s",
                    new String(Base64.getEncoder().encode(Constant.getUSecret().getBytes()),
                            "utf8")));

            Log.d("syncWebCookies", "syncWebCookies url: " + url);
            Log.d("syncWebCookies", "syncWebCookies userId: " + Constant.getUserID());
            Log.d("syncWebCookies", "syncWebCookies version: " + com.sdk.orion.utils.PublicMethod.getVersion
                    (OrionClient.getOrionContext()));
            final StringBuilder sb = new StringBuilder();
            // This log line records only the user id, version, OS type and client id; the token
            // and EXTEND_VAL are not written to it.
            sb.append(TAG + " " + " syncWebCookies" + "syncWebCookies url: " + url + "  Cookies= " );
            sb.append(String.format("USERID=%s", Constant.getUserID()));
            sb.append(String.format("APP_VERSION=%s",
                    com.sdk.orion.utils.PublicMethod.getVersion(OrionClient.getOrionContext())));
            sb.append(String.format("OS_TYPE=%s", Constant.os_type));
            sb.append(String.format("CLIENT_ID=%s", Constant.getUClientId()));
            GrabLogUtils.write(sb.toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            GrabLogUtils.write(e);
        }
    }

    public static void synCookies(Context context, String url, String cookies) {
        // createInstance must run before getInstance() is called on the last line. The sync there
        // pushes the cookie to persistent storage on older Android versions.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, cookies);
        // The cookie is read back only to log whether any cookie now exists for the URL.
        String cookie = cookieManager.getCookie(url);
        Log.d("test_coolie", "cookie1 set:" + !TextUtils.isEmpty(cookie));
        CookieSyncManager.getInstance().sync();
    }

    public void setOperateListener(OperateListener operateListener) {
        this.mOperateListener = operateListener;
    }

    public OperateListener getOperateListener() {
        return mOperateListener;
    }

    /**
     * bbs相关url
     *
     * @param url url
     * @return ret
     */
    public static boolean isBBS(String url) {
        // Matches the forum host names anywhere in the string, not only in the host part.
        return !TextUtils.isEmpty(url) && (url.contains("forum.example") || url.contains
                ("forum-test.example"));
    }

    /**
     * 判断超时.
     *
     * @param webResourceError error.
     * @return boolean
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean isTimeOut(WebResourceError webResourceError) {
        // Requires API 23 (M), where WebResourceError.getDescription exists. A null error or null
        // description yields false.
        return webResourceError != null && webResourceError.getDescription() != null
                && isTimeOut(webResourceError.getDescription().toString());
    }

    public static boolean isTimeOut(String description) {
        // Matches the Chromium network error names for a connection timeout or a failed proxy
        // connection; other errors return false.
        return !TextUtils.isEmpty(description) && (description.contains("ERR_CONNECTION_TIMED_OUT")
                || description.contains("ERR_PROXY_CONNECTION_FAILED"));
    }

}
