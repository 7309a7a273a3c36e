/*
 * Read-only answer to a scene-step check: a validity flag that is false until set, plus two text
 * fields, all read through getters.
 */
package com.sdk.orion.bean;

/**
 * Whether a scene step is valid.
 */
public class MyAlarmCheckBean {
    private boolean is_valid;
    private String desc;
    private String msg;

    public boolean isIs_valid() {
        return is_valid;
    }

    public String getDesc() {
        return desc;
    }

    public String getMsg() {
        return msg;
    }
}
