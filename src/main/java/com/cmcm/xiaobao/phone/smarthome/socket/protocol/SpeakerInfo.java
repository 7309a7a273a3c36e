package com.cmcm.xiaobao.phone.smarthome.socket.protocol;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * The selected speaker's address in the local network and the prefix of its message signs, as
 * /Speaker/getSpeakerInfo returns them.
 */
@Keep
public class SpeakerInfo {
    private String ip;
    @SerializedName("secret_key")
    private String secretKey;

    public String getIp() {
        return ip;
    }

    public String getSecretKey() {
        return secretKey;
    }
}
