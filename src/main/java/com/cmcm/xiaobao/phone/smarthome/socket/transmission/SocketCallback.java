/*
 * Reports a request's outcome: success, a coded result, or a coded failure.
 */
package com.cmcm.xiaobao.phone.smarthome.socket.transmission;

public interface SocketCallback {
    void onSuccess();

    void onResult(int biz, String result);

    void onFailure(int biz, Exception ex);
}
