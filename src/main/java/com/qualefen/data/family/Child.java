/*
 * Gson-mapped child profile; the annotations map snake_case JSON keys onto camelCase fields.
 */
package com.qualefen.data.family;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class Child {
    public String uid;
    @SerializedName("nick_name")
    public String nickName;
    public String gender;
    public String birthday;
    @SerializedName("avatar_url")
    public String avatarUrl;
    @SerializedName("study_level")
    public String level;
    @SerializedName("study_dtime")
    public long studyTime;

    /**
     * Only the exact string "1" yields true; null or any other gender value yields false.
     */
    public boolean isBoy() {
        return "1".equals(gender) ;
    }
}
