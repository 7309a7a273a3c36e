package com.sdk.orion.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.sdk.orion.orion.OrionClient;

/**
 * Device and time values the SDK sends with its requests.
 */
public class PublicMethod {

    /**
     * The Android id of this device, "" before OrionClient.init.
     */
    public static String getDeviceId() {
        Context context = OrionClient.getOrionContext();
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * The IMEI, "" when the phone state may not be read.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI() {
        Context context = OrionClient.getOrionContext();
        if (context == null) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * The version name of the app, "" when unknown.
     */
    public static String getVersion(Context context) {
        if (context == null) {
            return "";
        }
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Now, in seconds since the epoch.
     */
    public static long getSystemTimelong() {
        return System.currentTimeMillis() / 1000;
    }

    public static String getSystemTimeString() {
        return String.valueOf(getSystemTimelong());
    }
}
