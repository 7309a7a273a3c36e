/*
 * Holds unread_count from JSON; it stays 0 when the key is missing.
 */
package com.qualefen.data.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 消息状态
 */
public class MessageStat {
    @SerializedName("unread_count")
    public int unreadCount;
}
