/*
 * Text-message transport: one listener gets connection state and incoming messages, and each send
 * carries its own callback.
 */
package com.cmcm.xiaobao.phone.smarthome.socket.protocol;

import com.cmcm.xiaobao.phone.smarthome.socket.transmission.SocketCallback;

public interface SocketClient {
    void setListener(StateListener callback);

    void send(String s, SocketCallback callback);

    void disconnect();

    interface StateListener {
        void onConnected();

        void onMessage(String message);

        void onDisconnected();
    }
}
