package com.qualefen.common.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * XG push settings of the robot: access id and key.
 */
@Keep
public class RobotTxgSlot {
    @SerializedName("access_id")
    private String accessId;
    @SerializedName("access_key")
    private String accessKey;

    public String getAccessId() {
        return accessId;
    }

    public String getAccessKey() {
        return accessKey;
    }
}
