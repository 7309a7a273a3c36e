/*
 * TCP client that connects on a worker thread to port 9090 of the given host, with a 2-second
 * timeout, then starts the reading thread and reports connected. A failed attempt is retried once
 * after 200 ms; a second failure reports disconnected. Writes go through a single-thread executor,
 * so they reach the socket in submission order.
 */
package com.cmcm.xiaobao.phone.smarthome.socket.tcp;

import android.text.TextUtils;

import com.cmcm.xiaobao.phone.core.log.LogUtils;
import com.cmcm.xiaobao.phone.helper.IoUtils;
import com.cmcm.xiaobao.phone.smarthome.socket.transmission.SocketCallback;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class TcpSocketClient extends BaseSocketClient {

    private SocketConnection connection;
    private String host;

    public TcpSocketClient(String address) {
        // With an empty address nothing connects, so isConnected stays false and every send fails
        // with 101.
        if (TextUtils.isEmpty(address)) {
            return;
        }
        this.host = address;
        connect();
    }

    private void connect() {
        if (isConnected()) {
            log("client socket already build");
            return;
        }
        runInThread(new Runnable() {
            @Override
            public void run() {
                Socket socket = null;
                try {
                    // Any previous connection is closed before a new socket replaces it.
                    if (connection != null) {
                        connection.close();
                    }

                    log("start to buildSocket address=" + host + ":9090");

                    socket = new Socket();
                    socket.connect(new InetSocketAddress(host, 9090),
                            (int) TimeUnit.SECONDS.toMillis(2));
                    // connect returns normally only when connected; a timeout or refusal throws
                    // and falls through to retryConnect.
                    if (socket.isConnected()) {
                        connection = new SocketConnection(socket);
                        log("client connected");
                        startReading(connection);
                        dispatchConnected();
                        // The retry count is reset only on success, so each later failure gets a
                        // fresh retry.
                        retryCount = 0;
                        return;
                    }
                } catch (Throwable t) {
                    LogUtils.errorWithStack("XPhoneSocket", "connect socket error", t);
                    IoUtils.closeQuietly(socket);
                    IoUtils.closeQuietly(connection);
                }
                // Reached after an exception or a socket that did not connect.
                retryConnect();
            }
        });
    }

    private void retryConnect() {
        // First failure: the count is 1, so it sleeps 200 ms and connects again on a new thread.
        // Second failure: the count is 2, so it resets to 0 and reports disconnected, giving two
        // attempts in all.
        retryCount++;
        if (retryCount > 1) {
            retryCount = 0;
            dispatchDisconnected();
        } else {
            try {
                Thread.sleep(retryCount * 200);
                connect();
            } catch (Throwable e) {
                LogUtils.errorWithStack("XPhoneSocket", "sleep error", e);
            }
        }
    }

    @Override
    public boolean isConnected() {
        return connection != null && connection.isOpen();
    }

    /**
     * One thread keeps writes in order and off the caller's thread.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(1);

    @Override
    public void send(final String message, final SocketCallback callback) {
        boolean socketIsUnavailable = !isConnected();
        boolean messageIsEmpty = TextUtils.isEmpty(message);
        // Code 101 is reported at once on the caller's thread; nothing is queued.
        if (socketIsUnavailable || messageIsEmpty) {
            if (callback != null) {
                callback.onFailure(101,
                        new IllegalStateException("send message failed! socketIsUnavailable=" +
                                socketIsUnavailable + " messageIsEmpty=" + messageIsEmpty));
            }
            return;
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    connection.write(message);
                } catch (Exception e) {
                    if (callback != null) {
                        // Write errors come back as code 102 on the executor thread, or are logged
                        // when there is no callback.
                        callback.onFailure(102, e);
                    } else {
                        LogUtils.errorWithStack("XPhoneSocket", "sendMessage error", e);
                    }
                }
            }
        });
    }

    @Override
    public void disconnect() {
        // The listener is cleared before the connection closes, so the reading thread's final
        // dispatchDisconnected finds no listener and reports nothing.
        super.disconnect();
        log("Client Destroy");
        if (connection != null) {
            connection.close();
            connection = null;
        }
    }
}
