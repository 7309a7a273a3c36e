/*
 * Each method looks up the active network through ConnectivityManager. A missing service, no
 * active network, or a network that is not connected all count as offline. getNetworkType checks
 * for Wi-Fi first, then maps the mobile subtype to a generation.
 */
package com.cmcm.support;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Network state: getNetworkType gives 2 for Wi-Fi, 4/8/16 for 2G/3G/4G mobile, 0 for none.
 */
public class KSupportCommon {

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkActive(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWiFiActive(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network still connecting counts as 0.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 2;
        }
        // Only the four listed subtypes give 4 and only LTE gives 16; any other subtype, unknown
        // included, gives 8.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return 4;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 16;
            default:
                return 8;
        }
    }
}
