/*
 * A read-only answer whose code is a String here, unlike the int codes of the other beans, so
 * compare it as text.
 */
package com.sdk.orion.bean;

/**
 * The music account bound to the speaker.
 */
public class XiaoWeiAccountStatusBean {
    private String code;
    private String desc;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Null when no data was filled; check it before reading the two states.
     */
    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String qq_login_state;
        private String qq_vip_state;

        public String getQq_login_state() {
            return qq_login_state;
        }

        public String getQq_vip_state() {
            return qq_vip_state;
        }
    }
}
