/*
 * Sends commands as signed JSON messages with rising sequence ids and routes each server reply
 * back to the caller's callback. send registers the callback under its id and starts a timeout.
 * The listener wrapped around the connection passes every incoming message to handleMessage, which
 * reports acknowledgements, delivers the final result or error and drops the id. The timeout
 * reports code 103 for ids still pending. send, handleMessage and the timeout all lock this
 * object, so the counter and the pending map are used by one thread at a time.
 */
package com.cmcm.xiaobao.phone.smarthome.socket.protocol;

import com.cmcm.xiaobao.phone.core.log.LogUtils;
import com.cmcm.xiaobao.phone.smarthome.socket.encrypt.SignUtil;
import com.cmcm.xiaobao.phone.smarthome.socket.listener.ForwardingListener;
import com.cmcm.xiaobao.phone.smarthome.socket.transmission.RetryingSocket;
import com.cmcm.xiaobao.phone.smarthome.socket.transmission.SocketBean;
import com.cmcm.xiaobao.phone.smarthome.socket.transmission.SocketCallback;
import com.cmcm.xiaobao.phone.smarthome.socket.transmission.TimeoutScheduler;
import com.google.gson.Gson;

public class CommandSocket implements SocketProtocol {

    private SocketClient connection;

    @Override
    public void connect(String serverIp, SocketClient.StateListener callback) {
        // Any previous connection is disconnected before the field is replaced.
        if (connection != null) {
            connection.disconnect();
        }
        connection = new RetryingSocket(serverIp);
        connection.setListener(new MessageCallback(callback));
    }

    /**
     * After the superclass has handled the message, it is parsed and dispatched; an exception
     * there is logged rather than thrown back into the connection.
     */
    private class MessageCallback extends ForwardingListener {

        MessageCallback(SocketClient.StateListener callback) {
            super(callback);
        }

        @Override
        public void onMessage(String message) {
            super.onMessage(message);
            try {
                CommandSocket.this.handleMessage(message);
            } catch (Exception e) {
                LogUtils.errorWithStack("XPhoneSocket", "handle message error", e);
            }
        }
    }

    private Gson gson;
    private int sequence = 0;
    /**
     * Callbacks still waiting for a reply, keyed by sequence id.
     */
    private RemovableSparseArray<SocketCallback> pendingCallbacks = new RemovableSparseArray<>();

    public CommandSocket() {
        gson = new Gson();
    }

    @Override
    public synchronized Cancelable send(int cmd, String s, SocketCallback callback) {
        // Without connect there is nothing to send on, so the failure is reported as code 104 and
        // null is returned instead of a Cancelable.
        if (connection == null) {
            callback.onFailure(104, new NullPointerException("Socket didn't create!"));
            return null;
        }
        // Ids start at 1 and grow by one per call.
        final int seq = ++sequence;
        try {
            SocketBean socketBean = new SocketBean(seq, cmd, s);
            SignUtil.sign(socketBean);
            final String messageToServer = gson.toJson(socketBean);
            // The callback is registered and the timer started before sending, so even a very
            // quick reply finds its entry.
            pendingCallbacks.put(seq, callback);
            timeoutScheduler.schedule(seq);
            // Command 4 is the ping that HeartbeatProtocol sends, and it is left out of the log.
            if (cmd != 4) {
                LogUtils.debug("XPhoneSocket", "We send : " + socketBean);
            }
            connection.send(messageToServer, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cancelling forgets both the callback and its timer, so a later reply or timeout for this
        // id reaches nobody.
        return new Cancelable() {
            @Override
            public void cancel() {
                pendingCallbacks.remove(seq);
                timeoutScheduler.cancel(seq);
            }
        };
    }

    private ResultListener listener;
    private int filterCmd;

    /**
     * 处理服务端返回的数据
     *
     * @param messageFromServer 从 server 动过来的数据
     */
    private synchronized void handleMessage(String messageFromServer) {
        SocketBean socketBean = gson.fromJson(messageFromServer, SocketBean.class);
        if (socketBean.getCmd() != 4) {
            LogUtils.debug("XPhoneSocket", "We recv : " + socketBean);
        }
        int type = socketBean.getType();
        int seq = socketBean.getId();
        SocketCallback callback;
        // Type 1 removes the callback. Error code -10 becomes onFailure, and any other code goes
        // to onResult. A non-null listener gets the same outcome for every command when filterCmd
        // is 0, otherwise only for the matching command.
        switch (type) {
            case 1:
                callback = pendingCallbacks.removeValue(seq);
                if (socketBean.getErrcode() == -10) {
                    if (callback != null) {
                        callback.onFailure(socketBean.getErrcode(), new IllegalStateException(socketBean.getData()));
                    }
                    if (listener != null) {
                        if (filterCmd == 0) {
                            listener.onError(socketBean.getErrcode(), new IllegalStateException(socketBean.getData()));
                        } else {
                            if (filterCmd == socketBean.getCmd()) {
                                listener.onError(socketBean.getErrcode(), new IllegalStateException(socketBean.getData()));
                            }
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(socketBean.getErrcode(), socketBean.getData());
                    }
                    if (listener != null) {
                        if (filterCmd == 0) {
                            listener.onResult(socketBean.getCmd(), socketBean.getData());
                        } else {
                            if (filterCmd == socketBean.getCmd()) {
                                listener.onResult(socketBean.getCmd(), socketBean.getData());
                            }
                        }
                    }
                }
                break;
            // Type 2 stops the timer and calls onSuccess but keeps the callback registered, so
            // only a type 1 reply or a cancel removes it afterwards.
            case 2:
                timeoutScheduler.cancel(seq);
                callback = pendingCallbacks.get(seq);
                if (callback != null) {
                    callback.onSuccess();
                }
                break;
            default:
                LogUtils.debug("XPhoneSocket", "discarded " + socketBean);
                break;
        }
    }

    /**
     * Taking the entry out under the same lock as handleMessage means a callback ends with either
     * the reply or the timeout failure, never both.
     */
    private TimeoutScheduler timeoutScheduler = new TimeoutScheduler() {
        @Override
        public void onTimeout(int seq) {
            synchronized (CommandSocket.this) {
                SocketCallback callback = pendingCallbacks.removeValue(seq);
                if (callback != null) {
                    callback.onFailure(103, new Exception("ERR_SOCKET_TIMEOUT"));
                }
            }
        }
    };
}
