package com.sdk.orion.bean;

/**
 * The answer to saving a timed wake-up.
 */
public class WakeUpSetAlarmBean {
    private boolean is_set;
    private String msg;

    public boolean isIs_set() {
        return is_set;
    }

    public String getMsg() {
        return msg;
    }
}
