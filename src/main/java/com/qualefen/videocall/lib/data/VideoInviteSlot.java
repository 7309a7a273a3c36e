/*
 * Gson model for an invite payload that adds call_id, tav and hb_interval to VideoBaseSlot; @Keep
 * preserves the field names Gson reads by reflection.
 */
package com.qualefen.videocall.lib.data;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class VideoInviteSlot extends VideoBaseSlot {

    private String call_id;

    private VideoTavSlot tav;

    /**
     * The JSON key is hb_interval, and the value is kept as a string.
     */
    @SerializedName("hb_interval")
    private String hbInterval;

    public String getCall_id() {
        return call_id;
    }

    public void setCall_id(String call_id) {
        this.call_id = call_id;
    }

    public VideoTavSlot getTav() {
        return tav;
    }

    public void setTav(VideoTavSlot tav) {
        this.tav = tav;
    }

    public String getHbInterval() {
        return hbInterval;
    }

    public void setHbInterval(String hbInterval) {
        this.hbInterval = hbInterval;
    }
}
