package com.syratro.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;

import com.syratro.core.HttpConfig;

import java.net.InetAddress;
import java.util.List;

/**
 * Network state and DNS servers of the device, as text for the request logs.
 */
public class NetworkStatus {

    private static ConnectivityManager getConnectivityManager() {
        Context context = HttpConfig.getInstance().getContext();
        if (context == null) {
            return null;
        }
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * "connected", "disconnected" or "unknown" when there is no context yet.
     */
    public static String getNetworkStatus() {
        ConnectivityManager cm = getConnectivityManager();
        if (cm == null) {
            return "unknown";
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? "connected" : "disconnected";
    }

    /**
     * The type and state of the active network, e.g. " [WIFI CONNECTED]".
     */
    public static String getNetworkDetail() {
        ConnectivityManager cm = getConnectivityManager();
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null) {
            return " [no active network]";
        }
        return " [" + info.getTypeName() + " " + info.getState() + "]";
    }

    /**
     * The DNS servers of the active network, comma separated.
     */
    public static String getDnsServers() {
        ConnectivityManager cm = getConnectivityManager();
        if (cm == null) {
            return "";
        }
        Network network = cm.getActiveNetwork();
        LinkProperties properties = network == null ? null : cm.getLinkProperties(network);
        if (properties == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        List<InetAddress> servers = properties.getDnsServers();
        for (InetAddress server : servers) {
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(server.getHostAddress());
        }
        return builder.toString();
    }

    /**
     * The private DNS server and search domains of the active network, e.g. " privateDns=dns.example".
     */
    public static String getDnsServersExtra() {
        ConnectivityManager cm = getConnectivityManager();
        Network network = cm == null ? null : cm.getActiveNetwork();
        LinkProperties properties = network == null ? null : cm.getLinkProperties(network);
        if (properties == null) {
            return "";
        }
        return " privateDns=" + properties.getPrivateDnsServerName() + " domains=" + properties.getDomains();
    }
}
