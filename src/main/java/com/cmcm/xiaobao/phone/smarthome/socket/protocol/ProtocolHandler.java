/*
 * Wraps each request callback so the caller still gets every outcome. Failures are also checked
 * with ProtocolParser, and a protocol error calls the shared ErrorListener once for that failed
 * request.
 */
package com.cmcm.xiaobao.phone.smarthome.socket.protocol;

import com.cmcm.xiaobao.phone.smarthome.socket.transmission.DelegatingCallback;
import com.cmcm.xiaobao.phone.smarthome.socket.transmission.SocketCallback;

/**
 * Passes each request's outcome on and reports protocol errors to the error listener.
 */
public class ProtocolHandler {

    public interface ErrorListener {
        void onError();
    }

    private final ProtocolParser parser;
    private final ErrorListener errorListener;

    public ProtocolHandler(ProtocolParser parser, ErrorListener errorListener) {
        this.parser = parser;
        this.errorListener = errorListener;
    }

    SocketCallback wrap(SocketCallback callback) {
        return new DelegatingCallback(callback) {
            @Override
            public void onFailure(int errorCode, Exception e) {
                // The caller's onFailure runs first, so the caller sees the failure before the
                // error listener is told.
                super.onFailure(errorCode, e);
                if (parser.isProtocolError(errorCode)) {
                    errorListener.onError();
                }
            }
        };
    }
}
