/*
 * Holds one habit entry. Gson fills it from the server fields, or the five-argument constructor
 * builds one locally and leaves habitId, title, contentTitle and completePct null. Setters exist
 * only for the content type, start hour, start minute and on flag, so those are the parts a caller
 * can change after construction. getCurrentMin combines the hour and minute strings into one
 * minute count.
 */
package com.qualefen.data.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One daily habit entry: its type and content type, the start hour and minute (two-digit
 * strings) and whether it is on ("1").
 */
@Keep
public class TimeTableItem implements Serializable {
    @SerializedName("habit_id")
    private String habitId;
    @SerializedName("habit_type")
    private String habitType;
    @SerializedName("habit_ctype")
    private String habitCtype;
    @SerializedName("start_time_h")
    private String startTimeH;
    @SerializedName("start_time_m")
    private String startTimeM;
    @SerializedName("is_open")
    private String isOpen;
    private String title;
    @SerializedName("content_title")
    private String contentTitle;
    @SerializedName("complete_pct")
    private String completePct;

    /**
     * Takes the start hour and minute as strings, so a caller must pass two-digit text such as
     * "07" to match what the server sends.
     */
    public TimeTableItem(String habitType, String habitCtype, String startTimeH, String startTimeM,
                         String isOpen) {
        this.habitType = habitType;
        this.habitCtype = habitCtype;
        this.startTimeH = startTimeH;
        this.startTimeM = startTimeM;
        this.isOpen = isOpen;
    }

    public String getHabitId() {
        return habitId;
    }

    public String getHabitType() {
        return habitType;
    }

    public String getHabitCtype() {
        return habitCtype;
    }

    public void setHabitCtype(String habitCtype) {
        this.habitCtype = habitCtype;
    }

    public String getStartTimeH() {
        return startTimeH;
    }

    public void setStartTimeH(String startTimeH) {
        this.startTimeH = startTimeH;
    }

    public String getStartTimeM() {
        return startTimeM;
    }

    public void setStartTimeM(String startTimeM) {
        this.startTimeM = startTimeM;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public String getTitle() {
        return title;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getCompletePct() {
        return completePct;
    }

    /**
     * Start time as minutes of the day, e.g. "07" and "30" give 450.
     */
    public int getCurrentMin() {
        // parseInt accepts the leading zero, so "07" reads as 7. A null, empty or non-numeric part
        // throws NumberFormatException. There is no range check, so "25" and "70" give 25 × 60 +
        // 70 = 1570.
        return Integer.parseInt(startTimeH) * 60 + Integer.parseInt(startTimeM);
    }
}
