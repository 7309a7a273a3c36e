/*
 * Passes connect and send unchanged to a wrapped protocol, so subclasses override only what they
 * change and call super for the rest.
 */
package com.cmcm.xiaobao.phone.smarthome.socket.protocol;

import com.cmcm.xiaobao.phone.smarthome.socket.transmission.SocketCallback;

public class ForwardingProtocol implements SocketProtocol {

    private SocketProtocol delegate = null;

    ForwardingProtocol(SocketProtocol delegate) {
        this.delegate = delegate;
    }

    @Override
    public void connect(String ip, SocketClient.StateListener callback) {
        this.delegate.connect(ip, callback);
    }

    @Override
    public Cancelable send(int cmd, String data, SocketCallback callback) {
        return this.delegate.send(cmd, data, callback);
    }
}
