/*
 * Read-only reminder with an int id and the text and time, both strings.
 */
package com.sdk.orion.bean;

/**
 * One reminder.
 */
public class HammerAlarmBean {
    private int id;
    private String text;
    private String time;

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getTime() {
        return time;
    }
}
