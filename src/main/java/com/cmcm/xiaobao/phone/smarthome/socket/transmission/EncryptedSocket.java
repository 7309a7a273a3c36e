/*
 * Wraps a TCP socket client so that outgoing text is encrypted with EncryptManager and
 * Base64-encoded before it is sent, and incoming messages are Base64-decoded and decrypted before
 * they reach the caller's listener. send transforms the content and passes the caller's callback
 * to the TCP client unchanged. setListener wraps the listener in DecryptingListener, which is the
 * only place where inbound messages are transformed.
 */
package com.cmcm.xiaobao.phone.smarthome.socket.transmission;

import android.text.TextUtils;
import android.util.Base64;

import com.cmcm.xiaobao.phone.core.log.LogUtils;
import com.cmcm.xiaobao.phone.smarthome.core.SmartHomeManager;
import com.cmcm.xiaobao.phone.smarthome.socket.encrypt.EncryptManager;
import com.cmcm.xiaobao.phone.smarthome.socket.listener.ForwardingListener;
import com.cmcm.xiaobao.phone.smarthome.socket.protocol.SocketClient;
import com.cmcm.xiaobao.phone.smarthome.socket.tcp.TcpSocketClient;

public class EncryptedSocket implements SocketClient {

    private SocketClient delegate;

    EncryptedSocket(String url) {
        delegate = new TcpSocketClient(url);
    }

    @Override
    public void send(String content, final SocketCallback callback) {
        log("Encrypt Base 64: " + content);
        // getBytes uses the platform default charset. A null result is reported to the callback as
        // failure 107, and nothing is sent.
        byte[] rawData = EncryptManager.getInstance().encrypt(content.getBytes());
        if (rawData == null) {
            callback.onFailure(107, new Exception("Encrypt Error!"));
        } else {
            // NO_WRAP keeps the Base64 text on one line; the decrypting side decodes with the same
            // flag.
            content = Base64.encodeToString(rawData, Base64.NO_WRAP);
            log("Encrypt Base 64: " + content);
            delegate.send(content, callback);
        }
    }

    @Override
    public void disconnect() {
        delegate.disconnect();
    }

    @Override
    public void setListener(StateListener listener) {
        delegate.setListener(new DecryptingListener(listener));
    }

    private class DecryptingListener extends ForwardingListener {

        DecryptingListener(StateListener listener) {
            super(listener);
        }

        @Override
        public void onMessage(String message) {
            String content = message;
            // Null or empty messages are not forwarded at all.
            if (!TextUtils.isEmpty(message)) {
                log("Decrypt Raw : " + message);
                try {
                    byte[] rawData = Base64.decode(message.getBytes(), Base64.NO_WRAP);
                    byte[] data = EncryptManager.getInstance().decrypt(rawData);
                    if (data != null) {
                        content = new String(data);
                    } else {
                        // A null decrypt result is forwarded as an empty string rather than as the
                        // raw ciphertext.
                        content = "";
                    }
                    log("Decrypt content : " + content);
                } catch (IllegalArgumentException e) {
                    // not decodable: pass an empty message on
                    content = "";
                    e.printStackTrace();
                } finally {
                    // This runs both after a successful decode and after the caught decode error,
                    // so each non-empty message leads to one onMessage call downstream.
                    super.onMessage(content);
                }
            }
        }
    }

    private static void log(String msg) {
        if (SmartHomeManager.debugMode) {
            LogUtils.debug("PhoneSocket", msg);
        }
    }
}
