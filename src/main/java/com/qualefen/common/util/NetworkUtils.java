/*
 * Answers connectivity questions from a context's active network and names the network kind
 * carried by a NetworkStatusEvent.
 */
package com.qualefen.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.qualefen.common.event.NetworkStatusEvent;

public class NetworkUtils {

    private static NetworkInfo activeInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when the service is unavailable or no network is active; every caller treats null
        // as not connected.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        // isConnected is required, so a network that is still connecting counts as offline.
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * The kind of network an event reports, as shown to the user.
     */
    public static String getNetworkTypeName(NetworkStatusEvent event) {
        switch (event.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "WiFi";
            case ConnectivityManager.TYPE_MOBILE:
                return "移动网络";
            case NetworkStatusEvent.TYPE_NONE:
                return "网络已断开";
            default:
                // Any other type, such as Ethernet, falls here; the labels read WiFi, mobile
                // network, disconnected and other network.
                return "其他网络";
        }
    }
}
