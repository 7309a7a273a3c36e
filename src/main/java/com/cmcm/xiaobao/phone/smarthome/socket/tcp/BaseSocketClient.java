/*
 * Shared plumbing for socket clients. startReading runs a blocking read loop on a new named
 * thread. Messages, connects and disconnects are posted to the handler from
 * ThreadUtils.getBgHandler, and disconnect drops the listener so later events are discarded.
 */
package com.cmcm.xiaobao.phone.smarthome.socket.tcp;

import android.os.Handler;

import com.cmcm.xiaobao.phone.core.log.LogUtils;
import com.cmcm.xiaobao.phone.helper.ThreadUtils;
import com.cmcm.xiaobao.phone.smarthome.socket.protocol.SocketClient;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseSocketClient implements SocketClient {
    /**
     * Package-private so TcpSocketClient can count its connect attempts here.
     */
    int retryCount;

    private StateListener listener;
    /**
     * Numbers the worker threads tshsocket-1, tshsocket-2, and so on, across all clients.
     */
    private final static AtomicInteger threadCounter = new AtomicInteger(1);

    /**
     * The thread blocks in readMessages until the loop ends. Disconnected is dispatched whether
     * the peer closed, the socket closed or an exception was thrown.
     */
    void startReading(final SocketConnection connection) {
        runInThread(new Runnable() {
            @Override
            public void run() {
                try {
                    connection.readMessages(new SocketConnection.MessageListener() {
                        @Override
                        public void onMessage(String message) {
                            dispatchMessage(message);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dispatchDisconnected();
            }
        });
    }

    @Override
    public void setListener(StateListener listener) {
        this.listener = listener;
    }

    private void dispatchMessage(final String message) {
        // The listener is checked again on the handler thread, because disconnect may clear it
        // after the post; such events are dropped.
        if (listener != null) {
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    StateListener current = listener;
                    if (current != null) {
                        current.onMessage(message);
                    }
                }
            });
        }
    }

    void dispatchConnected() {
        if (listener != null) {
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    StateListener current = listener;
                    if (current != null) {
                        current.onConnected();
                    }
                }
            });
        }
    }

    void dispatchDisconnected() {
        if (listener != null) {
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    StateListener current = listener;
                    if (current != null) {
                        current.onDisconnected();
                    }
                }
            });
        }
    }

    /**
     * 所有回调都投递到这个 Handler 所在的线程
     */
    private Handler getMainHandler() {
        // Returns the background handler, so listener callbacks do not run on the UI thread.
        return ThreadUtils.getBgHandler();
    }

    public boolean isConnected() {
        // Defaults to not connected; subclasses override it with a real check.
        return false;
    }

    protected void log(String message) {
        LogUtils.debug("XPhoneSocket", message);
    }

    void runInThread(Runnable task) {
        new Thread(task, "tshsocket-" + threadCounter.getAndIncrement()).start();
    }

    @Override
    public void disconnect() {
        // Clearing the listener makes later dispatches and queued posts skip their callbacks.
        listener = null;
    }
}
