/*
 * Default methods draw on three sources: Build constants, the app context reached through
 * AppContext (resources, secure settings, telephony, package manager), and login values read from
 * PrefsProvider. Every value is computed again on each call, so nothing is cached between
 * requests. Several defaults delegate to another default (device id and token to getAndroidId,
 * user id to getUid, app language to getLanguage, data update time to getCreateTime, operator to
 * simOperator), so overriding the base method changes each value built on it. Where a device
 * lookup fails or gives null, these defaults return "" instead.
 */
package com.qualefen.data.local;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.qualefen.common.prefs.SharedPrefsUtil;
import com.qualefen.common.util.AppContext;
import com.qualefen.common.util.AppInitHelper;
import com.qualefen.common.util.NetworkUtils;
import com.qualefen.data.prefs.PrefsProvider;

/**
 * Device, app and login values sent with every request (see PhoneCommonInterceptor). Each value
 * has a default read from the device or the stored login; an app-specific provider overrides what
 * it supplies itself.
 */
public interface DeviceInfoProvider {

    default String getPlatform() {
        return "android";
    }

    /**
     * Same value as getDeviceToken, since both read getAndroidId; overriding getAndroidId changes
     * both.
     */
    default String getDeviceId() {
        return getAndroidId();
    }

    /**
     * Identifies this installation: the Android id.
     */
    default String getDeviceToken() {
        return getAndroidId();
    }

    default String getToken() {
        // Read from prefs on each call rather than cached, so a token stored later is the one the
        // next request gets.
        return PrefsProvider.getPrefs().getToken().get();
    }

    default String getUid() {
        return PrefsProvider.getPrefs().getUserId().get();
    }

    /**
     * Delegates to getUid, so a provider that overrides getUid changes this value as well.
     */
    default String getUserId() {
        return getUid();
    }

    default String getFamilyId() {
        return PrefsProvider.getPrefs().getFid().get();
    }

    default String getRemoteUid() {
        return PrefsProvider.getPrefs().remoteUid().get();
    }

    default String getLocalUid() {
        return PrefsProvider.getPrefs().localUid().get();
    }

    default String getLanguage() {
        Configuration config = AppContext.getContext().getResources().getConfiguration();
        // Locale.toString joins language and country with an underscore, for example "zh_CN"; a
        // locale with no country gives just the language, such as "en".
        return config.locale.toString();
    }

    default String getAppLanguage() {
        return getLanguage();
    }

    default String getNetworkType() {
        // Wifi is checked first, so a phone with both wifi and mobile data connected reports
        // "wifi"; with neither connected the result is "none".
        return NetworkUtils.isWifiConnected(AppContext.getContext()) ? "wifi"
                : NetworkUtils.isMobileConnected(AppContext.getContext()) ? "mobile" : "none";
    }

    default String getBrand() {
        return Build.BRAND;
    }

    default String getModel() {
        return Build.MODEL;
    }

    default String getManufacturer() {
        return Build.MANUFACTURER;
    }

    default String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    default int getOsSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    default String getApiLevel() {
        // The same number as getOsSdkInt, as text: SDK 28 gives "28".
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    default String getCpuAbi() {
        // The first supported ABI is the preferred one; an empty array gives "" instead of an
        // index error.
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    default String getScreenSize() {
        DisplayMetrics metrics = AppContext.getContext().getResources().getDisplayMetrics();
        // Width comes before height, in pixels of the current display metrics: 1080 by 1920 gives
        // "1080x1920".
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    default String getChannel() {
        return "";
    }

    default String getAppVersion() {
        Context context = AppContext.getContext();
        try {
            // Sends the integer versionCode, not the versionName, so version 12 gives "12".
            return String.valueOf(context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the value is "" and no exception reaches the request.
            return "";
        }
    }

    /**
     * When the app data was first created, in seconds (see AppInitHelper).
     */
    default String getCreateTime() {
        // The value is read as a long with default 0, so until AppInitHelper has stored it the
        // result is "0".
        return String.valueOf(SharedPrefsUtil.getValue(AppContext.getContext(),
                AppInitHelper.KEY_CREATE_TIME, 0L));
    }

    default String getDataUpdateTime() {
        return getCreateTime();
    }

    default String getTimestamp() {
        // Milliseconds are divided by 1000 with integer division, so the value is truncated: 12999
        // ms gives "12".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    default String getUptime() {
        // elapsedRealtime counts from boot, including deep sleep, so the result is seconds since
        // boot, truncated the same way as getTimestamp.
        return String.valueOf(SystemClock.elapsedRealtime() / 1000);
    }

    /**
     * Country and network code of the SIM operator ("46000" gives mcc 460, mnc 00); the n-
     * variants are those of the network the phone is on.
     */
    default String getMcc() {
        String op = simOperator(false);
        // An operator string shorter than 3 characters, such as "" with no SIM, gives "".
        return op.length() >= 3 ? op.substring(0, 3) : "";
    }

    default String getMnc() {
        String op = simOperator(false);
        // The network code is everything after the first 3 characters, so a 3-digit code is kept
        // whole: "310260" gives "260". A string of 3 characters or fewer gives "".
        return op.length() > 3 ? op.substring(3) : "";
    }

    default String getNmcc() {
        String op = simOperator(true);
        return op.length() >= 3 ? op.substring(0, 3) : "";
    }

    default String getNmnc() {
        String op = simOperator(true);
        return op.length() > 3 ? op.substring(3) : "";
    }

    /**
     * true reads the operator of the network the phone is registered on, false the SIM's. A
     * missing TelephonyManager or a null operator gives "", so the substring calls in the callers
     * never see null.
     */
    default String simOperator(boolean network) {
        TelephonyManager tm = (TelephonyManager) AppContext.getContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null ? null : (network ? tm.getNetworkOperator() : tm.getSimOperator());
        return op != null ? op : "";
    }

    default String getOperator() {
        return simOperator(false);
    }

    default String getMacAddress() {
        return "";
    }

    default String getAndroidId() {
        String id = Settings.Secure.getString(AppContext.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // Secure settings can return null; "" takes its place so the request value is never null.
        return id != null ? id : "";
    }

    default String getLatitude() {
        return "";
    }

    default String getLongitude() {
        return "";
    }

    default String getAppId() {
        return PrefsProvider.getPrefs().getAppId().get();
    }

    default String getAppType() {
        return "1";
    }

    default String getClientType() {
        return "";
    }
}
