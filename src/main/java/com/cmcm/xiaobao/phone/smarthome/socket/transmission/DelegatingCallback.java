/*
 * Forwards each of the three callback events to the wrapped SocketCallback and drops them when
 * that delegate is null, so callers can hand in a possibly-null callback without checking it
 * first.
 */
package com.cmcm.xiaobao.phone.smarthome.socket.transmission;

public class DelegatingCallback implements SocketCallback {
    private SocketCallback delegate;

    public DelegatingCallback(SocketCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onSuccess() {
        if (null != delegate) {
            delegate.onSuccess();
        }
    }

    @Override
    public void onResult(int biz, String result) {
        if (null != delegate) {
            delegate.onResult(biz, result);
        }
    }

    @Override
    public void onFailure(int biz, Exception ex) {
        if (null != delegate) {
            delegate.onFailure(biz, ex);
        }
    }
}
