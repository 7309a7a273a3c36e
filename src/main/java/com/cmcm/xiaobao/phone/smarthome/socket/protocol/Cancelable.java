/*
 * Declares a one-method interface; each implementer defines what cancel() does.
 */
package com.cmcm.xiaobao.phone.smarthome.socket.protocol;

public interface Cancelable {
    void cancel();
}
