/*
 * Adds the msg_list items to the count, offset and has_more fields inherited from Page.
 */
package com.qualefen.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 消息列表
 */
public class MessageListWrapper extends Page {
    @SerializedName("msg_list")
    public List<MessageWithUser> messages;
}
