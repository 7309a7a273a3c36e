/*
 * Tells whether the phone has a connected network, and whether that network is Wi-Fi, by reading
 * the active network from ConnectivityManager. Both checks go through activeNetwork, which gives
 * null for a null context or a missing service, so either check then answers false.
 */
package com.sdk.orion.ui.baselibrary.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sdk.orion.ui.baselibrary.BaseApp;

/**
 * Network state of the phone.
 */
public class NetUtil {

    public static boolean isNetworkConnected() {
        // Uses the app context from BaseApp, so callers need no context of their own.
        return checkNetWrokAvailable(BaseApp.getAppContext());
    }

    public static boolean checkNetWrokAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiNetWork(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
