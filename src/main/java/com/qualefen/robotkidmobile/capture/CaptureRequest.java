/*
 * Holds the callback for one outstanding capture together with its message id and type. Only the
 * callback is read back; msgId and type have setters but no getters here.
 */
package com.qualefen.robotkidmobile.capture;

public class CaptureRequest {

    private String msgId;

    private String type;

    private CaptureCallback callback;

    /**
     * Builds the request by setter calls. Callers pass the type first and the msgId second.
     */
    public static CaptureRequest create(String type, String msgId, CaptureCallback callback) {
        CaptureRequest captureRequest = new CaptureRequest();
        captureRequest.setCallback(callback);
        captureRequest.setType(type);
        captureRequest.setMsgId(msgId);

        return captureRequest;
    }

    public void setType(String type) {
        this.type = type;
    }



    public CaptureCallback getCallback() {
        return callback;
    }

    public void setCallback(CaptureCallback callback) {
        this.callback = callback;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
}
