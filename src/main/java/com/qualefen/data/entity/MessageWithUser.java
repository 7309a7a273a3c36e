/*
 * Pairs a message under the key msg with a member read from the key user.
 */
package com.qualefen.data.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 带用户的消息
 */
public class MessageWithUser {
    @SerializedName("msg")
    public Message message;

    public FamilyMember user;
}
