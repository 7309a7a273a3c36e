/*
 * Gson model for one notification: an id, an integer type to match against the TYPE_ constants,
 * payload data, the member who joined, publish time, read flag, title and icon. SUPPORTED_MESSAGES
 * lists the six known types so callers can test a type with contains.
 */
package com.qualefen.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息
 */
public class Message {

    /**
     * 用户加入
     */
    public static final int TYPE_USER_JOINED = 101;
    /**
     * 修改密码
     */
    public static final int TYPE_PASSWORD_CHANGE = 102;
    /**
     * 机器人被移除
     */
    public static final int TYPE_ROBOT_DELETED = 103;
    /**
     * QQ关联
     */
    public static final int TYPE_QQ_LOGIN = 104;
    /**
     * 机器人添加成功
     */
    public static final int TYPE_ROBOT_ADDED = 105;
    /**
     * 用户退出
     */
    public static final int TYPE_USER_QUIT = 106;

    /**
     * Holds the six types in declaration order, 101 to 106. contains(type) boxes the int, so a
     * message of type 104 matches and a type such as 107 does not.
     */
    public static final List<Integer> SUPPORTED_MESSAGES = new ArrayList<Integer>() {
        {
            add(TYPE_USER_JOINED);
            add(TYPE_PASSWORD_CHANGE);
            add(TYPE_ROBOT_DELETED);
            add(TYPE_QQ_LOGIN);
            add(TYPE_ROBOT_ADDED);
            add(TYPE_USER_QUIT);
        }
    };

    @SerializedName("msg_id")
    public String messageId;

    @SerializedName("msg_type")
    public int type;

    @SerializedName("msg_data")
    public Data data;

    @SerializedName("join_user")
    public FamilyMember joinUser;

    @SerializedName("pub_time")
    public String publishTime;

    @SerializedName("is_read")
    public int isRead;

    public String title;

    @SerializedName("icon_url")
    public String iconUrl;

    public static class Data {

        @SerializedName("role_id")
        public String role_id;
        public String role_name;

        // 区分孩子性别
        @SerializedName("child_gender")
        public int childGender;

        /**
         * 1:已绑定
         */
        @SerializedName("xiaowei_bind_status")
        public int qqLogined;
    }
}
