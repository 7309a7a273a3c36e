package com.cmcm.xiaobao.phone.smarthome.socket.protocol;

/**
 * Reads the failure codes of the socket protocol.
 */
public class ProtocolParser {

    /**
     * -10: the speaker refused the message (its key or sign did not match), so the connection
     * has to be built again.
     */
    public boolean isProtocolError(int errorCode) {
        return errorCode == -10;
    }
}
