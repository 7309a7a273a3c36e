package com.qualefen.data.family;

import android.support.annotation.Keep;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * Invitation to join a family: the QR code image url and the WeChat share resource.
 */
@Keep
public class FamilyJoinQrcodeSlot {

    private String qrcode_url;
    @SerializedName("wx_resource")
    private JsonObject wxResource;

    public String getQrcode_url() {
        return qrcode_url;
    }

    public JsonObject getWxResource() {
        return wxResource;
    }
}
