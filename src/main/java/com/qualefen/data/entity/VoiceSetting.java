package com.qualefen.data.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * The robot's voice-service account: its serial and the tokens the voice service issued.
 */
@Keep
public class VoiceSetting {
    public String rsn;
    @SerializedName("access_token")
    public String accessToken;
    @SerializedName("open_id")
    public String openId;
    @SerializedName("refresh_token")
    public String refreshToken;
    @SerializedName("expires_in")
    public long expiresIn;
}
