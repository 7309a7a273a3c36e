/*
 * Holds one family user as Gson binds it from the JSON keys uid, nick_name and avatar_url.
 */
package com.qualefen.common.domain.common;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * One user of a family list.
 */
@Keep
public class FamilyUserSlot {
    private String uid;
    @SerializedName("nick_name")
    private String nickName;
    @SerializedName("avatar_url")
    private String avatarUrl;
}
