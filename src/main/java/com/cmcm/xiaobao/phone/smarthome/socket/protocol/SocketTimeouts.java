/*
 * Shared three-second timeout, in milliseconds (3000).
 */
package com.cmcm.xiaobao.phone.smarthome.socket.protocol;

import java.util.concurrent.TimeUnit;

public interface SocketTimeouts {
    long TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(3);
}
