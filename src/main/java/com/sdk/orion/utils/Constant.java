/*
 * Each save method writes one key through SPUtil and each get method reads it back, so values last
 * until they are overwritten. For six values, the public field is set by save and refreshed by
 * every get; all other values exist only in the preferences. Speaker details take two steps:
 * saveTempSpeakerInfo holds a choice in memory, and saveSpeakerInfo writes it out. The remaining
 * methods return fixed SDK or platform identifiers.
 */
package com.sdk.orion.utils;

import com.sdk.orion.bean.SpeakerInfo;

/**
 * The SDK's account and speaker state. Values are kept in the "account" preferences (SPUtil); the
 * public fields mirror the last value read or saved, for the code that reads them directly.
 */
public class Constant {

    /**
     * Fixed values built into the SDK; getXYVersion returns ovs_sdk_version.
     */
    public static final String os_type = "1";
    public static final String mobile_os_type = "android";
    public static final String ovs_sdk_os = "android";
    public static final String ovs_sdk_version = "1.0.0";

    /**
     * Preference key names. Renaming one leaves any value stored under the old key unread.
     */
    private static final String KEY_OVS_CLIENT_ID = "ovs_client_id";
    private static final String KEY_OVS_SECRET = "ovs_secret";
    private static final String KEY_U_CLIENT_ID = "u_client_id";
    private static final String KEY_U_SECRET = "u_secret";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_REFRESH_TOKEN = "refresh_token";
    private static final String KEY_EXPIRES_IN = "expires_in";
    private static final String KEY_AUTHORIZE_CODE = "authorize_code";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_OPEN_ID = "open_id";
    private static final String KEY_MUSE_OPEN_ID = "muse_open_id";
    private static final String KEY_MOBILE_ID = "mobile_id";
    private static final String KEY_MOBILE_DEVICE_ID = "mobile_device_id";
    private static final String KEY_SPEAKER_ID = "speaker_id";
    private static final String KEY_SPEAKER_DEVICE_ID = "speaker_device_id";
    private static final String KEY_SPEAKER_SN = "speaker_sn";
    private static final String KEY_SPEAKER_VERSION = "speaker_version";
    private static final String KEY_ROM_VERSION = "rom_version";
    private static final String KEY_ENVIRONMENT = "environment";
    private static final String KEY_LOG_ENABLE = "log_enable";
    private static final String KEY_LOG_FILE_PATH = "log_file_path";

    /**
     * These stay null until the matching save or get method runs.
     */
    public static String ovsClientId;
    public static String uClientId;
    public static String accessToken;
    public static String speakerDeviceId;
    public static String speakerSn;
    public static String speakerVersion;

    /**
     * The speaker picked last, kept until saveSpeakerInfo or clearSpeakerInfo.
     */
    private static SpeakerInfo tempSpeakerInfo;

    public static void saveOvsClientId(String id) {
        ovsClientId = id;
        SPUtil.saveString(KEY_OVS_CLIENT_ID, id);
    }

    public static String getOvsClientId() {
        // Reading also refreshes the field, so code that reads the field afterwards sees the
        // stored value.
        return ovsClientId = SPUtil.getString(KEY_OVS_CLIENT_ID);
    }

    /**
     * Stored only, with no public field.
     */
    public static void saveOvsSecret(String secret) {
        SPUtil.saveString(KEY_OVS_SECRET, secret);
    }

    public static String getOvsSecret() {
        return SPUtil.getString(KEY_OVS_SECRET);
    }

    public static void saveUClientId(String id) {
        uClientId = id;
        SPUtil.saveString(KEY_U_CLIENT_ID, id);
    }

    public static String getUClientId() {
        return uClientId = SPUtil.getString(KEY_U_CLIENT_ID);
    }

    public static void saveUSecret(String secret) {
        SPUtil.saveString(KEY_U_SECRET, secret);
    }

    public static String getUSecret() {
        return SPUtil.getString(KEY_U_SECRET);
    }

    public static void saveAccessToken(String token) {
        accessToken = token;
        SPUtil.saveString(KEY_ACCESS_TOKEN, token);
    }

    public static String getAccessToken() {
        return accessToken = SPUtil.getString(KEY_ACCESS_TOKEN);
    }

    public static void saveRefreshToken(String token) {
        SPUtil.saveString(KEY_REFRESH_TOKEN, token);
    }

    public static String getRefreshToken() {
        return SPUtil.getString(KEY_REFRESH_TOKEN);
    }

    /**
     * The time (PublicMethod.getSystemTimelong) after which the access token is refreshed.
     */
    public static void saveExpiresIn(long expiresIn) {
        SPUtil.saveLong(KEY_EXPIRES_IN, expiresIn);
    }

    public static long getExpiresIn() {
        return SPUtil.getLong(KEY_EXPIRES_IN);
    }

    public static void saveAuthorizeCode(String code) {
        SPUtil.saveString(KEY_AUTHORIZE_CODE, code);
    }

    public static String getAuthorizeCode() {
        return SPUtil.getString(KEY_AUTHORIZE_CODE);
    }

    /**
     * Stored as an int, unlike the string ids.
     */
    public static void saveUserID(int userId) {
        SPUtil.saveInt(KEY_USER_ID, userId);
    }

    public static int getUserID() {
        return SPUtil.getInt(KEY_USER_ID);
    }

    public static void saveOpenID(String openId) {
        SPUtil.saveString(KEY_OPEN_ID, openId);
    }

    public static String getOpenID() {
        return SPUtil.getString(KEY_OPEN_ID);
    }

    public static void saveMuseOpenId(String openId) {
        SPUtil.saveString(KEY_MUSE_OPEN_ID, openId);
    }

    public static void saveMobileId(String mobileId) {
        SPUtil.saveString(KEY_MOBILE_ID, mobileId);
    }

    public static String getMobileId() {
        return SPUtil.getString(KEY_MOBILE_ID);
    }

    public static void saveMobileDeviceId(String mobileDeviceId) {
        SPUtil.saveString(KEY_MOBILE_DEVICE_ID, mobileDeviceId);
    }

    public static void saveSpeakerId(String speakerId) {
        SPUtil.saveString(KEY_SPEAKER_ID, speakerId);
    }

    public static String getSpeakerId() {
        return SPUtil.getString(KEY_SPEAKER_ID);
    }

    public static void saveSpeakerDeviceId(String deviceId) {
        speakerDeviceId = deviceId;
        SPUtil.saveString(KEY_SPEAKER_DEVICE_ID, deviceId);
    }

    public static String getSpeakerDeviceId() {
        return speakerDeviceId = SPUtil.getString(KEY_SPEAKER_DEVICE_ID);
    }

    /**
     * The SN and version have no save method of their own; saveSpeakerInfo is what writes them.
     */
    public static String getSpeakerSn() {
        return speakerSn = SPUtil.getString(KEY_SPEAKER_SN);
    }

    public static String getSpeakerVersion() {
        return speakerVersion = SPUtil.getString(KEY_SPEAKER_VERSION);
    }

    public static String getRomVersion() {
        return SPUtil.getString(KEY_ROM_VERSION);
    }

    public static void saveTempSpeakerInfo(SpeakerInfo info) {
        tempSpeakerInfo = info;
    }

    /**
     * Makes the speaker kept by saveTempSpeakerInfo the current one.
     */
    public static void saveSpeakerInfo() {
        // With nothing pending, nothing changes and the current speaker stays.
        SpeakerInfo info = tempSpeakerInfo;
        if (info == null) {
            return;
        }
        // The id and device id go through their save methods so the speakerDeviceId field is
        // updated too. SN and version update their fields here, while the ROM version is stored
        // without one.
        saveSpeakerId(info.speakerId);
        saveSpeakerDeviceId(info.speakerDeviceId);
        speakerSn = info.sn;
        SPUtil.saveString(KEY_SPEAKER_SN, info.sn);
        speakerVersion = info.version;
        SPUtil.saveString(KEY_SPEAKER_VERSION, info.version);
        SPUtil.saveString(KEY_ROM_VERSION, info.osVersion);
        // Cleared after writing, so a second call without a new saveTempSpeakerInfo does nothing.
        tempSpeakerInfo = null;
    }

    public static void clearSpeakerInfo() {
        // Drops a pending choice without touching the saved speaker.
        tempSpeakerInfo = null;
    }

    /**
     * 0 test, 1 pre-release, 2 release.
     */
    public static void setEnvironment(int environment) {
        // The value is stored as given, with no range check.
        SPUtil.saveInt(KEY_ENVIRONMENT, environment);
    }

    public static int getEnvironment() {
        return SPUtil.getInt(KEY_ENVIRONMENT);
    }

    public static void setLogEnable(boolean enable) {
        SPUtil.saveBoolean(KEY_LOG_ENABLE, enable);
    }

    public static boolean isLogEnable() {
        return SPUtil.getBoolean(KEY_LOG_ENABLE);
    }

    public static void setLogFilePath(String path) {
        SPUtil.saveString(KEY_LOG_FILE_PATH, path);
    }

    public static String getLogFilePath() {
        return SPUtil.getString(KEY_LOG_FILE_PATH);
    }

    public static String getXYVersion() {
        // A constant compiled in, not a stored value.
        return ovs_sdk_version;
    }

    public static String getXYOsVersion() {
        // The platform's release version string.
        return android.os.Build.VERSION.RELEASE;
    }

    public static String getXYDeviceID() {
        return PublicMethod.getDeviceId();
    }

    public static String getXYAccessToken() {
        // Goes through getAccessToken, so it also refreshes the accessToken field.
        return getAccessToken();
    }
}
