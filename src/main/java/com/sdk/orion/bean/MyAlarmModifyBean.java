/*
 * Read-only change result: a modified flag that is false until set, and a message.
 */
package com.sdk.orion.bean;

/**
 * Whether the alarm was changed.
 */
public class MyAlarmModifyBean {
    private boolean is_modified;
    private String msg;

    public boolean isIs_modified() {
        return is_modified;
    }

    public String getMsg() {
        return msg;
    }
}
