/*
 * Wraps a Socket as a line-based text channel, one message per line. Reader and writer use the
 * platform default charset. write adds the newline and counts consecutive failures, and isOpen
 * reports closed after three failures in a row even if the socket is still up.
 */
package com.cmcm.xiaobao.phone.smarthome.socket.tcp;

import com.cmcm.xiaobao.phone.core.log.LogUtils;
import com.cmcm.xiaobao.phone.helper.IoUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.Socket;

public class SocketConnection implements Closeable {

    private Socket socket;
    private BufferedReader reader;
    private BufferedWriter writer;
    /**
     * Counts consecutive write failures only; a successful write resets it to 0.
     */
    private int failureCount = 0;

    SocketConnection(Socket s) throws IOException {
        this.socket = s;
        reader = new BufferedReader(new InputStreamReader(this.socket.getInputStream()));
        writer = new BufferedWriter(new OutputStreamWriter(this.socket.getOutputStream()));
    }

    void write(String str) throws IOException {
        // "abc" is sent as "abc\n"; a message already ending in "\n" is not changed.
        if (!str.endsWith("\n")) {
            str += "\n";
        }
        try {
            writer.write(str);
            writer.flush();
            failureCount = 0;
        } catch (IOException e) {
            failureCount++;
            // The exception is rethrown after counting, so the caller still sees it.
            throw e;
        }
    }

    boolean isOpen() {
        return socket != null && socket.isConnected() && !socket.isClosed()
                && failureCount < 3;
    }

    /**
     * Blocks the calling thread, so it must run on a worker thread. It returns at end of stream,
     * when the socket closes, or on an exception, which is logged and not thrown.
     */
    void readMessages(MessageListener listener) {
        String message;
        try {
            while (!socket.isClosed() && socket.isConnected()) {
                message = reader.readLine();
                // 对端关闭了连接
                if (message == null) {
                    break;
                }
                if (listener != null) {
                    listener.onMessage(message);
                }
            }
        } catch (Exception e) {
            LogUtils.debug("XPhoneSocket", "Socket Closed!" + e.getMessage());
        }
    }

    @Override
    public void close() {
        // The socket is closed first, which makes a readLine blocked on another thread throw and
        // end the loop.
        IoUtils.closeQuietly(socket);
        IoUtils.closeQuietly(reader);
        IoUtils.closeQuietly(writer);
    }

    public interface MessageListener {
        void onMessage(String message);
    }
}
