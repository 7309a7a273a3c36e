package com.sdk.orion.bean;

/**
 * Whether the alarm was set.
 */
public class MyAlarmSetBean {
    private boolean is_set;
    private String msg;

    public boolean isIs_set() {
        return is_set;
    }

    public String getMsg() {
        return msg;
    }
}
