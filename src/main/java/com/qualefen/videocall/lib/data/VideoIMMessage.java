package com.qualefen.videocall.lib.data;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * The data of a "conf" IM message (conf.invite, conf.ringing, conf.answer, conf.connect,
 * conf.disconnect): the call, the sender's uid, and for an invite the streams and heartbeat.
 */
@Keep
public class VideoIMMessage {

    private String call_id;

    private String uid;

    private String reason;

    private VideoTavSlot tav;

    /**
     * Seconds, as text, e.g. "15".
     */
    @SerializedName("hb_interval")
    private String hbInterval;

    /**
     * "conf" for a video call, "rvms" for monitoring.
     */
    @SerializedName("invite_type")
    private String inviteType;

    public String getCall_id() {
        return call_id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public VideoTavSlot getTav() {
        return tav;
    }

    public String getHbInterval() {
        return hbInterval;
    }

    public String getInviteType() {
        return inviteType;
    }
}
