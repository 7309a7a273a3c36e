/*
 * Gson bean for a token reply: access_token and expires_in, both kept as strings.
 */
package com.qualefen.data.phone;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class MaintainSlot {
    @SerializedName("access_token")
    public String accessToken;

    @SerializedName("expires_in")
    public String expiresIn;
}
