/*
 * Adds one retry on top of an EncryptedSocket. Each send is wrapped in a RetryCallback. On the
 * first failure, the request is parked in pendingRetries under the id parsed from its JSON, and
 * the socket is replaced by a fresh EncryptedSocket on the same url. When the replacement
 * connects, RetryListener resends every parked request; when it disconnects instead, every parked
 * request fails with code 101. The restarting flag is checked under the object's monitor, so
 * concurrent failures trigger a single restart. restartSocket reuses the stored RetryListener, so
 * the listener given to setListener carries over across restarts.
 */
package com.cmcm.xiaobao.phone.smarthome.socket.transmission;

import android.util.SparseArray;

import com.cmcm.xiaobao.phone.core.log.LogUtils;
import com.cmcm.xiaobao.phone.smarthome.socket.listener.ForwardingListener;
import com.cmcm.xiaobao.phone.smarthome.socket.protocol.SocketClient;
import com.google.gson.Gson;

public class RetryingSocket implements SocketClient {

    private SocketClient socket;
    private RetryListener listener;
    private String url;
    private Gson gson = new Gson();
    private volatile boolean restarting = false;
    /**
     * Keyed by SocketBean id, so a second failed request with the same id replaces the first one
     * here.
     */
    private SparseArray<RetryCallback> pendingRetries = new SparseArray<>();

    public RetryingSocket(String url) {
        this.url = url;
        socket = new EncryptedSocket(url);
    }

    @Override
    public void send(String data, SocketCallback callback) {
        socket.send(data, new RetryCallback(data, callback));
    }

    @Override
    public void disconnect() {
        socket.disconnect();
        pendingRetries.clear();
    }

    @Override
    public void setListener(StateListener listener) {
        this.listener = new RetryListener(listener);
        socket.setListener(this.listener);
    }

    /**
     * Shares its lock with RetryCallback.onFailure. If building the new socket throws, restarting
     * is cleared so that a later failure can try again.
     */
    private synchronized void restartSocket() {
        restarting = true;
        try {
            socket.disconnect();
            socket = new EncryptedSocket(url);
            socket.setListener(listener);
        } catch (Throwable tr) {
            LogUtils.errorWithStack("XPhoneSocket","restartSocket error", tr);
            restarting = false;
        }
    }

    // A failed request is queued once and resent after the socket has been restarted.
    private class RetryCallback implements SocketCallback {

        private SocketBean bean;
        private String json;
        private SocketCallback callback;
        private boolean retryable = true;

        RetryCallback(String json, SocketCallback callback) {
            this.json = json;
            // The JSON is parsed once up front so that its id is ready to use as the
            // pendingRetries key on failure.
            this.bean = gson.fromJson(json, SocketBean.class);
            this.callback = callback;
        }

        @Override
        public void onSuccess() {
            callback.onSuccess();
        }

        @Override
        public void onResult(int result, String json) {
            callback.onResult(result, json);
        }

        @Override
        public void onFailure(int result, Exception ex) {
            LogUtils.debug("XPhoneSocket", "on retrylayer failed retry=" + retryable);
            // retryable is true only for the first attempt. RetryListener clears it before
            // resending, so a second failure goes straight to the caller.
            if (retryable) {
                synchronized (RetryingSocket.this) {
                    pendingRetries.put(bean.getId(), this);
                    if (!restarting) {
                        RetryingSocket.this.restartSocket();
                    }
                }
            } else {
                callback.onFailure(result, ex);
            }
        }
    }

    private class RetryListener extends ForwardingListener {

        RetryListener(StateListener listener) {
            super(listener);
        }

        @Override
        public void onConnected() {
            super.onConnected();
            // Clearing restarting here lets failures of new requests start another restart later.
            restarting = false;
            int key;
            RetryCallback callback;
            while (pendingRetries.size() > 0) {
                // The loop always takes index 0 and removes it, so it drains the map whatever the
                // key order.
                key = pendingRetries.keyAt(0);
                callback = pendingRetries.get(key);
                // Cleared before resending, so the resent request fails through to the caller
                // instead of being parked again.
                callback.retryable = false;
                pendingRetries.remove(key);
                socket.send(callback.json, callback);
            }
        }

        @Override
        public void onDisconnected() {
            super.onDisconnected();
            restarting = false;
            int key;
            RetryCallback callback;
            while (pendingRetries.size() > 0) {
                key = pendingRetries.keyAt(0);
                callback = pendingRetries.get(key);
                callback.retryable = false;
                pendingRetries.remove(key);
                // retryable was just cleared, so this call reaches the caller's callback with 101
                // instead of parking the request again.
                callback.onFailure(101, new Exception("ERR_SOCKET_DEAD onFail"));
            }
        }
    }
}
