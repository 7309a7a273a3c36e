package com.sdk.orion.bean;

/**
 * Whether the alarm was deleted.
 */
public class MyAlarmDelBean {
    private boolean is_deleted;

    public boolean is_deleted() {
        return is_deleted;
    }
}
