package com.cmcm.xiaobao.phone.smarthome.socket.protocol;

/**
 * A sent request; cancel drops its callback and timeout. A request that could not be sent has
 * nothing to cancel.
 */
public class SocketRequest implements Cancelable {
    private final Cancelable sent;

    SocketRequest(Cancelable sent) {
        this.sent = sent;
    }

    @Override
    public void cancel() {
        if (sent != null) {
            sent.cancel();
        }
    }
}
