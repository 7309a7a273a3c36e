/*
 * greenDAO entity for a stored user-centre message. UserCenterMsgBeanDao writes its seven fields
 * through the getters and rebuilds rows either through the all-argument constructor or through the
 * setters on an existing bean.
 */
package com.qualefen.data.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Stored row of a user-centre message (table USER_CENTER_MSG_BEAN).
 */
@Entity
public class UserCenterMsgBean {
    /**
     * A null id on insert lets SQLite assign the next AUTOINCREMENT rowid, which the DAO then
     * writes back here. The boxed Long is what allows null.
     */
    @Id(autoincrement = true)
    private Long id;
    private String msgId;
    private String msgType;
    private String title;
    private String iconUrl;
    /**
     * A primitive long, so it can never be null and fits the NOT NULL PUB_TIME column. If it is
     * never set it stays 0.
     */
    private long pubTime;
    private String isRead;

    public UserCenterMsgBean(Long id, String msgId, String msgType, String title, String iconUrl,
            long pubTime, String isRead) {
        this.id = id;
        this.msgId = msgId;
        this.msgType = msgType;
        this.title = title;
        this.iconUrl = iconUrl;
        this.pubTime = pubTime;
        this.isRead = isRead;
    }

    /**
     * Leaves every field at its default, so id is null and pubTime is 0, until setters fill them.
     */
    public UserCenterMsgBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public long getPubTime() {
        return pubTime;
    }

    public void setPubTime(long pubTime) {
        this.pubTime = pubTime;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }
}
