/*
 * Reads build, locale, screen, network, operator and package facts through static methods. Most
 * take a Context, and some use the app-wide AppContext instead. getDeviceId, getDeviceCode and
 * getDeviceToken build on each other: the Android id (or a fingerprint digest) is hashed with the
 * package name into a 32-character hex code. Failed lookups fall back to "" or 0 rather than
 * throwing.
 */
package com.qualefen.robotkidmobile.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.qualefen.common.util.AppContext;

import java.security.MessageDigest;
import java.util.Locale;

/**
 * Facts about this phone and this app install for request parameters and usage reports. Values
 * that can't be read come back as "" (or 0).
 */
public class DeviceUtils {

    /** Network types as reported: 0 none, 1 wifi, 2 mobile, 3 other. */
    public static final int NET_NONE = 0;
    /**
     * getNetType returns these, and getNetworkType maps them to text.
     */
    public static final int NET_WIFI = 1;
    public static final int NET_MOBILE = 2;
    public static final int NET_OTHER = 3;

    public static String getLang() {
        Locale locale = Locale.getDefault();
        // en-US gives "en_US"; a locale without a country gives "en_".
        return locale.getLanguage() + "_" + locale.getCountry();
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getOsSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public static String getApiLevel() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getCpuAbi() {
        // The first entry is the most preferred ABI; an empty array gives "".
        return Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    /** Width x height in pixels, e.g. "1080x1920". */
    public static String getScreenSize() {
        // Uses the application context's metrics, so the numbers follow the current orientation.
        DisplayMetrics dm = AppContext.getContext().getResources().getDisplayMetrics();
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The Android id, or the serial-free build fingerprint's digest when the phone gives none. */
    public static String getDeviceId() {
        String id = getAndroidId(AppContext.getContext());
        // The fallback hash is stable for a given build, so phones of the same build share it.
        return TextUtils.isEmpty(id) ? md5(Build.FINGERPRINT) : id;
    }

    /** This install's device code: a digest of the device id and package name. */
    public static String getDeviceCode() {
        // Hashing in the package name gives each app a different code on the same phone.
        return md5(getDeviceId() + AppContext.getContext().getPackageName());
    }

    /** Token that stands for this phone in requests: the device code. */
    public static String getDeviceToken() {
        return getDeviceCode();
    }

    /** brand/model/os, as the cloud config reads it. */
    public static String getDeviceInfo() {
        return getBrand() + "/" + getModel() + "/" + getOsVersion();
    }

    /** package/versionName/versionCode, as the cloud config reads it. */
    public static String getAppInfo(Context context) {
        return context.getPackageName() + "/" + getVersionName(context) + "/" + getAppVersion(context);
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** The version code as text. */
    public static String getAppVersion(Context context) {
        PackageInfo info = packageInfo(context);
        // versionCode is the integer field; for a code of 42 this returns "42".
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    /** When this app was first installed, in ms since the epoch; 0 when unknown. */
    public static long getInstallTime(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.firstInstallTime;
    }

    /** Milliseconds since the phone booted. */
    public static long getUptimeMillis(Context context) {
        // elapsedRealtime keeps counting while the phone sleeps; the context is not read.
        return SystemClock.elapsedRealtime();
    }

    public static int getNetType() {
        ConnectivityManager cm = (ConnectivityManager) AppContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No active network, or one that is not connected, counts as none.
        if (info == null || !info.isConnected()) {
            return NET_NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NET_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NET_MOBILE;
            default:
                return NET_OTHER;
        }
    }

    /** "wifi", "mobile", "none" or "other". */
    public static String getNetworkType(Context context) {
        // Calls getNetType; the context passed in is not used.
        switch (getNetType()) {
            case NET_WIFI:
                return "wifi";
            case NET_MOBILE:
                return "mobile";
            case NET_NONE:
                return "none";
            default:
                return "other";
        }
    }

    public static String getOperator(Context context) {
        TelephonyManager tm = telephony(context);
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    public static String getMacAddress(Context context) {
        // The application context is used for the Wi-Fi service.
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
    }

    public static String getSimMcc(Context context) {
        TelephonyManager tm = telephony(context);
        return mcc(tm == null ? null : tm.getSimOperator());
    }

    public static String getSimMnc(Context context) {
        TelephonyManager tm = telephony(context);
        return mnc(tm == null ? null : tm.getSimOperator());
    }

    public static String getNetMcc(Context context) {
        TelephonyManager tm = telephony(context);
        return mcc(tm == null ? null : tm.getNetworkOperator());
    }

    public static String getNetMnc(Context context) {
        TelephonyManager tm = telephony(context);
        return mnc(tm == null ? null : tm.getNetworkOperator());
    }

    /** An operator code is MCC (3 digits) followed by MNC. */
    private static String mcc(String operator) {
        // "46000" gives "460"; anything shorter than 3 characters gives "".
        return operator != null && operator.length() >= 3 ? operator.substring(0, 3) : "";
    }

    private static String mnc(String operator) {
        // "46000" gives "00", "4600" gives "0", and exactly 3 characters gives "".
        return operator != null && operator.length() > 3 ? operator.substring(3) : "";
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Looks up this app's own package, with flags 0, so only the basic fields are filled.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static String md5(String text) {
        try {
            // String.valueOf turns null into "null", so a null input still hashes.
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Each of the 16 digest bytes becomes two lowercase hex digits, 32 characters in
                // all.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure while hashing yields "", which callers then use as the value.
            return "";
        }
    }
}
