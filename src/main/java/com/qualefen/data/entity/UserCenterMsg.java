/*
 * Gson model of a user-centre message as the server sends it. Its fields match the stored
 * UserCenterMsgBean row except familyMember, which has no column there.
 */
package com.qualefen.data.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * One message of the user centre. pub_time is in seconds; is_read is "1" once read. msg_type
 * "103" is a device message.
 */
@Keep
public class UserCenterMsg {
    @SerializedName("msg_id")
    private String msgId;
    @SerializedName("msg_type")
    private String msgType;
    private String title;
    @SerializedName("icon_url")
    private String iconUrl;
    @SerializedName("pub_time")
    private long pubTime;
    @SerializedName("is_read")
    private String isRead;
    @SerializedName("family_member")
    private FamilyMember familyMember;

    public String getMsgId() {
        return msgId;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * Converts seconds to the milliseconds Date expects. The multiply is done in long, so
     * 1,500,000,000 becomes 1,500,000,000,000 without overflow. A missing pub_time stays 0 and
     * gives the epoch.
     */
    public Date getPubTime() {
        return new Date(pubTime * 1000);
    }

    public String getIsRead() {
        return isRead;
    }

    public FamilyMember getFamilyMember() {
        return familyMember;
    }
}
