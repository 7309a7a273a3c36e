package com.qualefen.common.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Tencent IM credentials of the app user: the IM app id, the user's IM identifier and its
 * signature.
 */
@Keep
public class RobotTimSlot {
    @SerializedName("sdk_app_id")
    private String sdkAppId;
    private String identifier;
    @SerializedName("user_sig")
    private String userSig;

    public String getSdkAppId() {
        return sdkAppId;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getUserSig() {
        return userSig;
    }
}
