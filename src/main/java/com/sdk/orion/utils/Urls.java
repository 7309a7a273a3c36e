/*
 * Resolves base hosts and endpoint URLs for backend services across three environments: test, pre
 * and release. changeBaseUrl stores a selection id through XYPreferenceManager and also sets
 * Constant's environment code. getUrl reads the stored id, while every other getter reads
 * Constant.getEnvironment(). For most services, a second branch on
 * OrionSwitchUtil.isDefualService() picks between a primary host and the matching *_BACKUP host.
 * Endpoint getters join a path onto a freshly resolved host, so nothing is cached and each call
 * reflects the environment and switch state at that moment.
 */
package com.sdk.orion.utils;

public class Urls {

    /**
     * Selection ids passed to changeBaseUrl and stored by XYPreferenceManager. They are not the
     * same numbers as the environment codes given to Constant: TYPE_RELEASE is 1 here but maps to
     * environment 2, and TYPE_YU_SHANG_XIAN is 2 here but maps to environment 1.
     */
    public static final int TYPE_DEBUG = 0;
    public static final int TYPE_RELEASE = 1;
    public static final int TYPE_YU_SHANG_XIAN = 2;

    private static final String KEY_DEBUG_SELECTED_ID = "key_debug_selected_id";

    public static final String XY_BASE_HOST_RELEASE = "https://api.speaker.vendor.example";
    public static final String XY_BASE_URL_RELEASE = "https://api.speaker.vendor.example/intent/invoke";

    public static final String XY_BASE_HOST_DEBUG = "http://203.0.113.10:18080";
    public static final String XY_BASE_URL_DEBUG = "http://203.0.113.10:18080/intent/invoke";

    public static final String XY_BASE_HOST_YUSHANGXIAN = "http://api.speakerpre.vendor.example";
    public static final String XY_BASE_URL_YUSHANGXIAN = "http://api.speakerpre.vendor.example/intent/invoke";

    private static final String SMART_HOME_RELEASE_URL_ = "https://smarthomespeaker.vendor.example";
    private static final String SMART_HOME_PRE_URL = "http://smarthome.speakerpre.vendor.example";
    private static final String SMART_HOME_TEST_URL = "http://smarthome.speakertest.vendor.example";

    private static final String SMART_HOME_RELEASE_URL_BACKUP = "https://smarthomespeaker1.vendor.example";
    private static final String SMART_HOME_PRE_URL_BACKUP = "http://smarthome1.speakerpre.vendor.example";
    private static final String SMART_HOME_TEST_URL_BACKUP = "http://smarthome1.speakertest.vendor.example";

    private static final String CONTENT_URL = "https://api-ovs.vendor.example/partner";
    private static final String CONTENT_PRE_URL = "https://api-ovs.vendor.example/partner";
    private static final String CONTENT_TEST_URL = "http://203.0.113.10:18080/partner";
    private static final String CONTENT_FIRST_LEVEL_RELEASE_URL = "https://api-ovs.vendor.example";
    private static final String CONTENT_FIRST_LEVEL_PRE_URL = "http://ovspre.vendor.example";
    private static final String CONTENT_FIRST_LEVEL_TEST_URL = "http://api.speakertest.vendor.example";

    private static final String SPEAKER_UPGRADE_RELEASE = "http://api.update.vendor.example";
    private static final String SPEAKER_UPGRADE_TEST = "http://203.0.113.20:8081";

    public static final String OVS_PRE_URL = "http://ovspre.vendor.example:80";
    public static final String OVS_TEST_URL = "http://ovstest.vendor.example:8091";
    public static final String OVS_URL = "https://ovs.vendor.example:443";

    public static final String OVS_PRE_URL_BACKUP = "http://ovspre1.vendor.example:80";
    public static final String OVS_TEST_URL_BACKUP = "http://ovstest1.vendor.example:8091";
    public static final String OVS_URL_BACKUP = "https://ovs1.vendor.example:443";

    public static final String OVS_PAY_PRE_URL = "https://pay.vendor.example:443";
    public static final String OVS_PAY_TEST_URL = "http://paytest.vendor.example:8199";
    public static final String OVS_PAY_URL = "https://pay.vendor.example";

    public static final String OVS_PAY_PRE_URL_BACkUP = "https://pay1.vendor.example:443";
    public static final String OVS_PAY_TEST_URL_BACkUP = "http://paytest1.vendor.example:8199";
    public static final String OVS_PAY_URL_BACkUP = "https://pay1.vendor.example";

    public static final String U_CENTER_PRE_URL = "https://passport.vendor.example:8888";
    public static final String U_CENTER_TEST_URL = "http://passporttest.vendor.example:8888";
    public static final String U_CENTER_URL = "https://passport.vendor.example:8888";

    public static final String U_CENTER_PRE_URL_BACKUP = "https://passport1.vendor.example:8888";
    public static final String U_CENTER_TEST_URL_BACKUP = "http://passporttest1.vendor.example:8888";
    public static final String U_CENTER_URL_BACKUP = "https://passport1.vendor.example:8888";

    private static final String AI_TASK_H5_PRE_URL = "https://aitask.vendor.example";
    private static final String AI_TASK_H5_TEST_URL = "https://aitasktest.vendor.example";
    private static final String AI_TASK_H5_RELEASE_URL = "https://aitask.vendor.example";

    /**
     * These platform constants are fixed strings outside the environment logic, and callers choose
     * the base or pre variant themselves. The base and QQ intercept values end in a slash, unlike
     * the service hosts above.
     */
    public static final String ORION_PLATFORM_BASE_URL = "https://www.vendor.example/";
    public static final String ORION_PLATFORM_BASE_PRE_URL = "http://www.vendor.example/";

    public static final String ORION_PLATFORM_QQ_INTERCEPT_URL = "https://www.vendor.example/";
    public static final String ORION_PLATFORM_QQ_INTERCEPT_PRE_URL = "http://www.vendor.example/";

    public static final String ORION_PLATFORM_ALI_INTERCEPT_URL = "https://www.vendor.example/alipay_wap/callback";
    public static final String ORION_PLATFORM_ALI_INTERCEPT_PRE_URL = "http://www.vendor.example/alipay_wap/callback";

    public static final String ORION_PLATFORM_QQ_PAY_URL = "https://y.qq.com/m/act/cloudvip/index.html";

    /**
     * Writes both pieces of state so that getUrl and the environment-based getters agree. Type 0
     * gives environment 0, type 2 gives 1, and type 1 or any unknown value gives 2. The raw type
     * is stored even when it is unknown, so a stored 7 also lands in getUrl's default release
     * branch.
     */
    public static void changeBaseUrl(int type) {
        XYPreferenceManager.getInstance().setDebugSelectedId(type);
        // environment: 0 test, 1 pre-release, 2 release
        switch (type) {
            case Urls.TYPE_DEBUG:
                Constant.setEnvironment(0);
                break;
            case Urls.TYPE_YU_SHANG_XIAN:
                Constant.setEnvironment(1);
                break;
            case Urls.TYPE_RELEASE:
            default:
                Constant.setEnvironment(2);
                break;
        }
    }

    /**
     * @return api_host，debug/release
     */
    public static String getUrl() {
        // With nothing stored, getDebugSelectedId returns 0, so getUrl yields the debug invoke URL
        // until changeBaseUrl has run. It never consults Constant's environment.
        final int id = XYPreferenceManager.getInstance().getDebugSelectedId();
        String prefix = "";
        switch (id) {
            case TYPE_DEBUG:
                prefix = XY_BASE_URL_DEBUG;
                break;
            case TYPE_RELEASE:
                prefix = XY_BASE_URL_RELEASE;
                break;
            case TYPE_YU_SHANG_XIAN:
                prefix = XY_BASE_URL_YUSHANGXIAN;
                break;
            // Unknown stored ids resolve to the release URL, matching changeBaseUrl's default
            // branch.
            default:
                prefix = XY_BASE_URL_RELEASE;
                break;
        }
        return prefix;
    }

    /**
     * Environment 0 picks test, 1 picks pre, and every other value, including anything outside 0
     * to 2, falls to release. The chosen helper then applies the isDefualService switch.
     */
    public static String getSmartHomeUrl() {
        String url = "";
        int env = Constant.getEnvironment();
        if (env == 0) {
            url = getSmartHomeUrlTest();
        } else if (env == 1) {
            url = getSmartHomeUrlPre();
        } else {
            url = getSmartHomeUrlRelease();
        }
        return url;
    }

    /**
     * When isDefualService() is false, the *_BACKUP host of the same tier is returned. The pre and
     * release helpers below follow the same pattern.
     */
    private static String getSmartHomeUrlTest() {
        String url = "";
        if (OrionSwitchUtil.isDefualService()) {
            url = SMART_HOME_TEST_URL;
        } else {
            url = SMART_HOME_TEST_URL_BACKUP;
        }

        return url;
    }

    private static String getSmartHomeUrlRelease() {
        String url = "";
        if (OrionSwitchUtil.isDefualService()) {
            url = SMART_HOME_RELEASE_URL_;
        } else {
            url = SMART_HOME_RELEASE_URL_BACKUP;
        }

        return url;
    }

    private static String getSmartHomeUrlPre() {
        String url = "";
        if (OrionSwitchUtil.isDefualService()) {
            url = SMART_HOME_PRE_URL;
        } else {
            url = SMART_HOME_PRE_URL_BACKUP;
        }

        return url;
    }

    /**
     * Uses the same three-way environment split as getSmartHomeUrl but has no backup switch. The
     * pre and release constants hold equal strings, so only environment 0 changes the result.
     */
    public static String getContentUrl() {
        String url = "";
        int env = Constant.getEnvironment();
        if (env == 0) {
            url = CONTENT_TEST_URL;
        } else if (env == 1) {
            url = CONTENT_PRE_URL;
        } else {
            url = CONTENT_URL;
        }

        return url;
    }

    /**
     * Returns a bare host with no path, unlike getContentUrl. Environment 0 maps to test, 1 to
     * pre, and any other value to release.
     */
    public static String getFirstLevelContentUrl() {
        String url = "";
        int env = Constant.getEnvironment();
        if (env == 0) {
            url = CONTENT_FIRST_LEVEL_TEST_URL;
        } else if (env == 1) {
            url = CONTENT_FIRST_LEVEL_PRE_URL;
        } else {
            url = CONTENT_FIRST_LEVEL_RELEASE_URL;
        }

        return url;
    }

    /**
     * Environment 0 gives the test page host. Environments 1 and above resolve to two constants
     * that hold the same string, so they give the same result.
     */
    public static String getAiTaskUrl() {
        String url = "";
        int env = Constant.getEnvironment();
        if (env == 0) {
            url = AI_TASK_H5_TEST_URL;
        } else if (env == 1) {
            url = AI_TASK_H5_RELEASE_URL;
        } else {
            url = AI_TASK_H5_PRE_URL;
        }

        return url;
    }

    /**
     * Only environment 0 selects the test upgrade host. Pre and release both use the release host,
     * and there is no backup switch here.
     */
    public static String getSpeakerUpgradeHost() {
        int env = Constant.getEnvironment();
        if (env == 0) {
            return SPEAKER_UPGRADE_TEST;
        } else {
            return SPEAKER_UPGRADE_RELEASE;
        }
    }

    /**
     * Appends the app invoke path, ending in a slash, to getOvsUrl(). A relative method path can
     * then be added without a leading slash.
     */
    public static String getBaseOvsUrl(){
        String httpHost = getOvsUrl();
        String httpCommonUrl = httpHost + "/app/invoke/";
        return httpCommonUrl;
    }

    /**
     * Makes a two-level choice: first the environment (0 test, 1 pre, else release), then
     * isDefualService() picks primary or backup. For example, environment 1 with the switch false
     * returns OVS_PRE_URL_BACKUP. These hosts carry explicit ports, so appended paths go after the
     * port.
     */
    public static String getOvsUrl() {
        int env = Constant.getEnvironment();
        String url;
        if (env == 0) {
            if (OrionSwitchUtil.isDefualService()) {
                url = OVS_TEST_URL;
            } else {
                url = OVS_TEST_URL_BACKUP;
            }
        } else if (env == 1) {
            if (OrionSwitchUtil.isDefualService()) {
                url = OVS_PRE_URL;
            } else {
                url = OVS_PRE_URL_BACKUP;
            }
        } else {
            if (OrionSwitchUtil.isDefualService()) {
                url = OVS_URL;
            } else {
                url = OVS_URL_BACKUP;
            }
        }

        return url;
    }

    /**
     * Resolves the same host as getBaseOvsUrl but adds the intent invoke path. Both depend on
     * getOvsUrl, so switching environment or service changes them together.
     */
    public static String getBaseXiaoWeiUrl() {
        String httpHost = getOvsUrl();
        String httpUrl = httpHost + "/intent/invoke/";
        return httpUrl;
    }

    /**
     * Mirrors getOvsUrl's environment-then-switch selection over the pay hosts. In release with
     * the switch true, it returns a host without an explicit port, unlike the pre host.
     */
    public static String getOvsPayUrl() {
        String url = "";
        int env = Constant.getEnvironment();
        if (env == 0) {
            if (OrionSwitchUtil.isDefualService()) {
                url = OVS_PAY_TEST_URL;
            } else {
                url = OVS_PAY_TEST_URL_BACkUP;
            }
        } else if (env == 1) {
            if (OrionSwitchUtil.isDefualService()) {
                url = OVS_PAY_PRE_URL;
            } else {
                url = OVS_PAY_PRE_URL_BACkUP;
            }
        } else {
            if (OrionSwitchUtil.isDefualService()) {
                url = OVS_PAY_URL;
            } else {
                url = OVS_PAY_URL_BACkUP;
            }
        }

        return url;
    }

    /**
     * Applies the same selection scheme to the user-center hosts. Every account and OAuth getter
     * below appends its path to this result, so all of them follow one environment and switch
     * state.
     */
    public static String getUcenterUrl() {
        String url = "";
        int env = Constant.getEnvironment();
        if (env == 0) {
            if (OrionSwitchUtil.isDefualService()) {
                url = U_CENTER_TEST_URL;
            } else {
                url = U_CENTER_TEST_URL_BACKUP;
            }
        } else if (env == 1) {
            if (OrionSwitchUtil.isDefualService()) {
                url = U_CENTER_PRE_URL;
            } else {
                url = U_CENTER_PRE_URL_BACKUP;
            }
        } else {
            if (OrionSwitchUtil.isDefualService()) {
                url = U_CENTER_URL;
            } else {
                url = U_CENTER_URL_BACKUP;
            }
        }

        return url;
    }

    /**
     * Each getter below builds a full endpoint by concatenation at call time. The paths begin with
     * a slash and the user-center hosts end without one, so the joined URL has exactly one slash
     * between them.
     */
    public static String getRefreshToken() {
        return getUcenterUrl() + "/oauth2/token";
    }

    public static String getAuthorize() {
        return getUcenterUrl() + "/oauth2/authorize/app";
    }

    public static String getBindLogin() {
        return getUcenterUrl() + "/account/bind/msmart";
    }

    public static String getBindMuseLogin() {
        return getUcenterUrl() + "/account/muse";
    }

    public static String getWeiXinAuth() {
        return getUcenterUrl() + "/account/third/bind";
    }

    public static String getUserId() {
        return getUcenterUrl() + "/ucenter/foundation/user";
    }

    public static String getOrionPlatformLoginUrl(){
        return getUcenterUrl() + "/account/link/login";
    }

    public static String getOrionPlatformInfoUrl(){
        return getUcenterUrl() + "/account/link/info";
    }

    public static String getOrionPlatformRemoveUrl(){
        return getUcenterUrl() + "/account/link/remove";
    }

    public static String getOrionQQNativeLoginUrl(){
        return getUcenterUrl() + "/bindQQInfo";
    }

    /**
     * Unlike the account endpoints, the Alipay path is appended to the pay host from getOvsPayUrl,
     * not to the user-center host.
     */
    public static String getOrionPlatformAliPayUrl(){
        return getOvsPayUrl() + "/trade/alipay/wap";
    }
}
