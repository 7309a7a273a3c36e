/*
 * Receives reply outcomes by command, apart from per-request callbacks.
 */
package com.cmcm.xiaobao.phone.smarthome.socket.protocol;

/**
 * extra data listener
 */
public interface ResultListener {
    void onError(int error_code, Exception e);

    void onResult(int cmd, String data);
}
