/*
 * Holds a wake-up's date and time plus a list of weekdays. setWeek appends one day and
 * setWeekClear empties the list, so days build up across calls until cleared.
 */
package com.sdk.orion.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The date and time of a timed wake-up.
 */
public class WakeUpTimeData {
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;
    private List<Integer> week;

    /**
     * The list starts empty and not null, so setWeek can add at once.
     */
    public WakeUpTimeData() {
        week = new ArrayList<>();
    }

    /**
     * There is no duplicate check: calling setWeek(1) twice leaves [1, 1].
     */
    public void setWeek(int day) {
        week.add(day);
    }

    public void setWeekClear() {
        week.clear();
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setSecond(int second) {
        this.second = second;
    }
}
