/*
 * The same fields as HammerAlarmBean plus week, which is a string rather than a list of days.
 */
package com.sdk.orion.bean;

/**
 * One reminder with its repeat.
 */
public class HammerAlarmDetailBean {
    private int id;
    private String text;
    private String time;
    private String week;

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getTime() {
        return time;
    }

    public String getWeek() {
        return week;
    }
}
