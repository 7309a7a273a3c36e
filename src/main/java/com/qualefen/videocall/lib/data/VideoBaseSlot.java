package com.qualefen.videocall.lib.data;

import android.support.annotation.Keep;

/**
 * The data of a vapi/v1/conf answer: the call's status after the request ("invite", "ringing",
 * "answer", "connect", "heartbeat", "disconnect").
 */
@Keep
public class VideoBaseSlot {

    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
