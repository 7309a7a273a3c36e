package com.sdk.orion.bean;

/**
 * The answer to switching the old-ship reminder.
 */
public class HammerStatusBean {
    private String flag;
    private String msg;

    public String getFlag() {
        return flag;
    }

    public String getMsg() {
        return msg;
    }
}
