/*
 * Answers connectivity questions from the active NetworkInfo: whether it is Wi-Fi, whether it is a
 * connected mobile network, and the current Wi-Fi SSID. Every query fetches the active network
 * again through getActiveNetworkInfo, which returns null when there is no connectivity service or
 * no active network.
 */
package com.cmcm.xiaobao.phone.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.cmcm.xiaobao.phone.smarthome.core.SmartHomeManager;

/**
 * 类描述：网络的判断
 */

public class NetworkUtils {

    /**
     * Checks only the type; unlike isMobileNetwork it does not also require isConnected().
     */
    public static boolean isWifiConnected(Context context) {
        return getNetworkType(context) == ConnectivityManager.TYPE_WIFI;
    }
    public static boolean isMobileNetwork(Context context){
        NetworkInfo activeNetwork = getActiveNetworkInfo(context);
        return activeNetwork != null && activeNetwork.isConnected()
                && activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * Returns null unless Wi-Fi is the active type; otherwise it strips every double quote, so an
     * SSID reported as "Home" in quotes comes back as Home.
     */
    public static String getCurrentWifi() {
        String ssid = null;
        if (!isWifiConnected(SmartHomeManager.getInstance().getContext())) {
            return ssid;
        }
        WifiManager wifiManager = (WifiManager) SmartHomeManager.getInstance().getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        ssid = info.getSSID();
        if (!TextUtils.isEmpty(ssid))
            ssid = ssid.replaceAll("\"", "");
        return ssid;
    }


    /**
     * Maps the active network to 0 when there is none, 1 when it is connected and its extra info
     * ends in wap (any case), and 2 in every other case, connected or not.
     */
    private static int getNetworkStateCode(Context context) {
        NetworkInfo activeNetwork = getActiveNetworkInfo(context);
        if (activeNetwork != null) {
            if (activeNetwork.getState() == NetworkInfo.State.CONNECTED) {
                if (!TextUtils.isEmpty(activeNetwork.getExtraInfo())
                        && activeNetwork.getExtraInfo().toLowerCase()
                        .endsWith("wap")) {
                    return 1;
                } else {
                    return 2;
                }
            } else {
                return 2;
            }
        } else {
            return 0;
        }
    }

    private static int getNetworkType(Context context) {
        NetworkInfo activeNetwork = getActiveNetworkInfo(context);
        // -1 stands for no active network, which makes isWifiConnected false.
        return null != activeNetwork ? activeNetwork.getType() : -1;
    }

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager connectivityManager = getConnectivityManager(context);
        return null == connectivityManager ? null : connectivityManager
                .getActiveNetworkInfo();
    }

    private static ConnectivityManager getConnectivityManager(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

}
