/*
 * Lazy singleton that fronts one CommandChannel. The constructor wires a ProtocolParser into a
 * ProtocolHandler, and that handler into the channel. start opens the channel and registers one
 * connectivity receiver that reconnects the channel when the Wi-Fi network changes. Every send
 * variant ends in channel.send, so requests share the same channel.
 */
package com.cmcm.xiaobao.phone.smarthome.socket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.cmcm.xiaobao.phone.core.log.LogUtils;
import com.cmcm.xiaobao.phone.helper.NetworkUtils;
import com.cmcm.xiaobao.phone.helper.LazyValue;
import com.cmcm.xiaobao.phone.smarthome.core.SmartHomeManager;
import com.cmcm.xiaobao.phone.smarthome.socket.protocol.CommandChannel;
import com.cmcm.xiaobao.phone.smarthome.socket.protocol.ProtocolHandler;
import com.cmcm.xiaobao.phone.smarthome.socket.protocol.ProtocolParser;
import com.cmcm.xiaobao.phone.smarthome.socket.protocol.SocketRequest;
import com.cmcm.xiaobao.phone.smarthome.socket.transmission.SocketCallback;
import com.google.gson.Gson;

public class SocketManager {

    private CommandChannel channel = null;

    private ProtocolParser parser = null;

    private String currentWifi = null;

    /**
     * Static, so the receiver is registered at most once per process even if start runs again;
     * currentWifi is still refreshed on each start.
     */
    private static boolean receiverRegistered = false;

    private SocketManager() {
        parser = new ProtocolParser();
        channel = new CommandChannel(new ProtocolHandler(parser, new ProtocolHandler.ErrorListener() {
            @Override
            public void onError() {
                // Protocol errors are reported to the channel as code -10. The lambda reads
                // channel only when an error occurs, after the field is set.
                channel.notifyError(-10);
            }
        }));
    }

    public void start() {
        channel.start();

        // Records the current network so the receiver can tell a real switch from a repeated
        // broadcast.
        currentWifi = NetworkUtils.getCurrentWifi();
        if (receiverRegistered) {
            return;
        }
        // 切换到另一个 wifi 时重新连接
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String curConnectWifi = NetworkUtils.getCurrentWifi();
                LogUtils.debug("XPhoneSocket", "network change current wifi " + curConnectWifi + " vs " + currentWifi);
                // An empty name, such as with Wi-Fi off, is ignored, so losing Wi-Fi alone
                // triggers no reconnect.
                if (TextUtils.isEmpty(curConnectWifi)) {
                    return;
                }
                // Moving from "A" to "B" reconnects and stores "B"; a second broadcast while still
                // on "B" does nothing.
                if (TextUtils.equals(curConnectWifi, currentWifi)) {
                    return;
                }
                currentWifi = curConnectWifi;
                channel.reconnect();
            }
        };
        IntentFilter intentfilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        SmartHomeManager.getInstance().getContext().registerReceiver(receiver, intentfilter);
        receiverRegistered = true;
    }

    public SocketRequest sendRequest(int cmd, SocketCallback callback) {
        return send(cmd, null, callback);
    }

    public SocketRequest send(int cmd, String content, SocketCallback callback) {
        return channel.send(cmd, content, callback);
    }

    public SocketRequest sendRequestObject(int cmd, Object content, SocketCallback callback) {
        // A String is sent as-is, since Gson would wrap it in quotes: "abc" would become
        // "\"abc\"". Other objects are sent as their JSON form.
        if (content instanceof String) {
            return send(cmd, (String) content, callback);
        }
        else {
            return send(cmd, new Gson().toJson(content), callback);
        }
    }

    public boolean isConnected() {
        return channel.isConnected();
    }

    /**
     * The instance is built on the first getInstance call, and later calls return the same one.
     */
    private static LazyValue<SocketManager> instance = new LazyValue<SocketManager>() {
        @Override
        protected SocketManager create() {
            return new SocketManager();
        }
    };

    public static SocketManager getInstance() {
        return instance.get();
    }
}
