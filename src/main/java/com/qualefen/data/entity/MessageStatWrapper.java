/*
 * Wraps the msg_stat object so Gson can reach its unread count.
 */
package com.qualefen.data.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 消息状态
 */
public class MessageStatWrapper {
    @SerializedName("msg_stat")
    public MessageStat messageStat;
}
