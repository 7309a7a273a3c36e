/*
 * StateListener that passes each callback to an optional delegate and does nothing when the
 * delegate is null. @CallSuper makes overriding subclasses call super so forwarding still happens.
 */
package com.cmcm.xiaobao.phone.smarthome.socket.listener;

import android.support.annotation.CallSuper;

import com.cmcm.xiaobao.phone.smarthome.socket.protocol.SocketClient;

/**
 * 简单转发下面的stateListener
 */

public class ForwardingListener implements SocketClient.StateListener {

    /**
     * May be null; each callback checks it before forwarding.
     */
    private SocketClient.StateListener delegate;

    public ForwardingListener(SocketClient.StateListener delegate) {
        this.delegate = delegate;
    }

    @Override
    @CallSuper
    public void onMessage(String message) {
        if (delegate != null) {
            delegate.onMessage(message);
        }
    }

    @Override
    @CallSuper
    public void onConnected() {
        if (delegate != null) {
            delegate.onConnected();
        }
    }

    @Override
    @CallSuper
    public void onDisconnected() {
        if (delegate != null) {
            delegate.onDisconnected();
        }
    }
}
