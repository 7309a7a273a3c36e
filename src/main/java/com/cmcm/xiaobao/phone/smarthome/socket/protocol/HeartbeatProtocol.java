/*
 * Adds a heartbeat on top of another protocol. Once the connection reports onConnected, command 4
 * with "ping" goes out through the wrapped protocol every 10 seconds. A ping failing with code -10
 * stops the heartbeat and notifies the DisconnectListener. Other failures leave the pings running.
 */
package com.cmcm.xiaobao.phone.smarthome.socket.protocol;

import com.cmcm.xiaobao.phone.helper.ThreadUtils;
import com.cmcm.xiaobao.phone.smarthome.socket.listener.ForwardingListener;
import com.cmcm.xiaobao.phone.smarthome.socket.transmission.SocketCallback;

import java.util.concurrent.TimeUnit;

public class HeartbeatProtocol extends ForwardingProtocol {

    private final DisconnectListener disconnectListener;
    private static final long PING_INTERVAL_MILLIS = TimeUnit.SECONDS.toMillis(10);

    public HeartbeatProtocol(SocketProtocol delegate, DisconnectListener disconnectListener) {
        super(delegate);
        this.disconnectListener = disconnectListener;
    }

    @Override
    public void connect(String ip, SocketClient.StateListener stateListener) {
        super.connect(ip, new HeartbeatCallback(stateListener));
    }

    /**
     * Each run reposts itself, so queued copies are removed first; this keeps a single ping chain
     * even when onConnected fires again.
     */
    private Runnable pingTask = new Runnable() {
        @Override
        public void run() {
            ThreadUtils.getBgHandler().removeCallbacks(pingTask);
            sendPing();
            ThreadUtils.getBgHandler().postDelayed(this, PING_INTERVAL_MILLIS);
        }
    };

    private class HeartbeatCallback extends ForwardingListener {

        HeartbeatCallback(SocketClient.StateListener stateListener) {
            super(stateListener);
        }

        @Override
        public void onConnected() {
            super.onConnected();
            // Every connect restarts the chain, with the first ping sent at once.
            ThreadUtils.getBgHandler().post(pingTask);
        }

    }

    private void sendPing() {
        // Success and result are ignored; only the failure code matters.
        send(4, "ping", new SocketCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onResult(int code, String data) {

            }

            @Override
            public void onFailure(int errorCode, Exception e) {
                if (errorCode == -10) {
                    ThreadUtils.getBgHandler().removeCallbacks(pingTask);
                    disconnectListener.onDisconnect();
                }
            }

        });
    }

    public interface DisconnectListener {
        void onDisconnect();
    }
}
