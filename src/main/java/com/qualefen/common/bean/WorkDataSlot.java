/*
 * Gson binds each entry from JSON, mapping start_time, update_time and uid_list onto camel-case
 * fields; lists of these entries travel in RobotStatChangeEvent and WorkListEvent.
 */
package com.qualefen.common.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One entry of the robot's work list: what it is doing (work, e.g. "offline", "play_music"), on
 * which content, and since when.
 */
@Keep
public class WorkDataSlot {
    private String work;
    private ContentBeanSlot content;
    /**
     * Both times stay the server's strings; nothing here parses them.
     */
    @SerializedName("start_time")
    private String startTime;
    @SerializedName("update_time")
    private String updateTime;

    public String getWork() {
        return work;
    }

    public void setWork(String work) {
        this.work = work;
    }

    public ContentBeanSlot getContent() {
        return content;
    }

    public void setContent(ContentBeanSlot content) {
        this.content = content;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    @Keep
    public static class ContentBeanSlot {
        private String name;
        @SerializedName("uid_list")
        private List<String> uidList;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * No setter exists, so this list comes only from JSON binding and is null when uid_list is
         * absent.
         */
        public List<String> getUidList() {
            return uidList;
        }
    }
}
