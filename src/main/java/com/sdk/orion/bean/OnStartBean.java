/*
 * Holds a set of settings as plain fields: a forum address, switch flags and values, nested
 * holders for switch strings, a guide image pair and a list of popups. Every getter returns its
 * field as stored and every setter replaces it, with no checks, defaults or copying, so unset
 * objects read as null and unset primitives as 0 or false. The nested classes hold only strings
 * and ints, and TaskWalletSwitch backs two separate fields.
 */
package com.sdk.orion.bean;

import java.util.List;

public class OnStartBean {

    private String bbs_url;//论坛地址
    /**
     * Kept as an int rather than a boolean; the class gives no meaning to particular values, and
     * it reads 0 until set.
     */
    private  int crash_switch ;
    private boolean log_upload_4g;
    /**
     * The same TaskWalletSwitch type also backs ai_chain_switch, so each of the two holds a single
     * android string.
     */
    private TaskWalletSwitch task_wallet_switch;
    private TaskWalletSwitch ai_chain_switch;
    private TopQueryHistoryBean top_query_history;
    /**
     * Stored and returned by reference; it stays null until setPopups is called, and an empty list
     * stays empty.
     */
    private List<PopupsBean> popups;
    private boolean feedbackEnable;
    private boolean logEnable;
    private boolean showSwitchControlButton;
    private TaskVoicePrintSwitch voicepay_switch;

    /**
     * The accessors are named getBbsUrl and setBbsUrl although the field is bbs_url, so callers
     * must use these camel-case names.
     */
    public String getBbsUrl() {
        return bbs_url;
    }

    public int getCrash_switch() {
        return crash_switch;
    }

    public boolean isLog_upload_4g() {
        return log_upload_4g;
    }

    public boolean isFeedbackEnable() {
        return feedbackEnable;
    }

    public boolean isLogEnable() {
        return logEnable;
    }

    public boolean isShowSwitchControlButton() {
        return showSwitchControlButton;
    }

    public TaskWalletSwitch getTask_wallet_switch() {
        return task_wallet_switch;
    }

    /**
     * The lower-case ai in getaiChainSwitch and setaiChainSwitch is part of the method names; the
     * value has the same holder type as getTask_wallet_switch.
     */
    public TaskWalletSwitch getaiChainSwitch() {
        return ai_chain_switch;
    }

    public TaskVoicePrintSwitch getVoicepay_switch() {
        return voicepay_switch;
    }

    public TopQueryHistoryBean getTop_query_history() {
        return top_query_history;
    }

    public List<PopupsBean> getPopups() {
        return popups;
    }

    public void setBbsUrl(String bbs_url) {
        this.bbs_url = bbs_url;
    }

    public void setCrash_switch(int crash_switch) {
        this.crash_switch = crash_switch;
    }

    public void setLog_upload_4g(boolean log_upload_4g) {
        this.log_upload_4g = log_upload_4g;
    }

    public void setFeedbackEnable(boolean feedbackEnable) {
        this.feedbackEnable = feedbackEnable;
    }

    public void setLogEnable(boolean logEnable) {
        this.logEnable = logEnable;
    }

    public void setShowSwitchControlButton(boolean showSwitchControlButton) {
        this.showSwitchControlButton = showSwitchControlButton;
    }

    public void setTask_wallet_switch(TaskWalletSwitch task_wallet_switch) {
        this.task_wallet_switch = task_wallet_switch;
    }

    public void setaiChainSwitch(TaskWalletSwitch ai_chain_switch) {
        this.ai_chain_switch = ai_chain_switch;
    }

    public void setVoicepay_switch(TaskVoicePrintSwitch voicepay_switch) {
        this.voicepay_switch = voicepay_switch;
    }

    public void setTop_query_history(TopQueryHistoryBean top_query_history) {
        this.top_query_history = top_query_history;
    }

    public void setPopups(List<PopupsBean> popups) {
        this.popups = popups;
    }

    /**
     * Holds one android string with no format imposed on it, so callers interpret the text
     * themselves.
     */
    public static class TaskWalletSwitch{
        private String android;

        public String getAndroid() {
            return android;
        }

        public void setAndroid(String android) {
            this.android = android;
        }
    }
    /**
     * Pairs a tip text with a switch value, both strings; nothing inside the class links one to
     * the other.
     */
    public static class TaskVoicePrintSwitch{
        private String voicepay_off_tips;
        private String voicepay_switch;

        public String getVoicepay_off_tips() {
            return voicepay_off_tips;
        }

        public String getVoicepay_switch() {
            return voicepay_switch;
        }

        public void setVoicepay_off_tips(String voicepay_off_tips) {
            this.voicepay_off_tips = voicepay_off_tips;
        }

        public void setVoicepay_switch(String voicepay_switch) {
            this.voicepay_switch = voicepay_switch;
        }
    }

    /**
     * Holds two independent strings, an image address and an address to open from it, with no
     * check that either is set.
     */
    public static class TopQueryHistoryBean {


        private String guide_image_jump_url;
        private String guide_image_url;

        public String getGuide_image_jump_url() {
            return guide_image_jump_url;
        }

        public String getGuide_image_url() {
            return guide_image_url;
        }

        public void setGuide_image_jump_url(String guide_image_jump_url) {
            this.guide_image_jump_url = guide_image_jump_url;
        }

        public void setGuide_image_url(String guide_image_url) {
            this.guide_image_url = guide_image_url;
        }
    }

    /**
     * Describes one popup; start_ts and end_ts are ints, so each holds at most 2147483647, and the
     * class never compares them or checks that start comes before end.
     */
    public static class PopupsBean {

        private int id;
        private String title;
        private String image_url;
        private String link_url;
        /**
         * link_type is an int whose values the class does not interpret; it reads 0 until set.
         */
        private int link_type;
        private int start_ts;
        private int end_ts;

        public int getEnd_ts() {
            return end_ts;
        }

        public int getId() {
            return id;
        }

        public String getImage_url() {
            return image_url;
        }

        public int getLink_type() {
            return link_type;
        }

        public String getLink_url() {
            return link_url;
        }

        public int getStart_ts() {
            return start_ts;
        }

        public String getTitle() {
            return title;
        }

        public void setEnd_ts(int end_ts) {
            this.end_ts = end_ts;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public void setLink_type(int link_type) {
            this.link_type = link_type;
        }

        public void setLink_url(String link_url) {
            this.link_url = link_url;
        }

        public void setStart_ts(int start_ts) {
            this.start_ts = start_ts;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
