/*
 * connect links to an IP; send issues a numbered command and returns a handle to cancel waiting.
 */
package com.cmcm.xiaobao.phone.smarthome.socket.protocol;

import com.cmcm.xiaobao.phone.smarthome.socket.transmission.SocketCallback;

public interface SocketProtocol {
    void connect(String ip, SocketClient.StateListener callback);

    Cancelable send(int cmd, String data, SocketCallback callback);
}
