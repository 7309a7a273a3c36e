/*
 * Gson model of the habit table. Each entry of habit_list nests its TimeTableItem under a habit
 * key, so callers unwrap twice to reach an item.
 */
package com.qualefen.data.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The family's daily habit table.
 */
@Keep
public class TimeTable {
    @SerializedName("habit_list")
    private List<TimeTableExtend> timeTableList;

    public List<TimeTableExtend> getTimeTableList() {
        return timeTableList;
    }

    @Keep
    public static class TimeTableExtend {
        @SerializedName("habit")
        private TimeTableItem timeTableItem;

        public TimeTableItem getTimeTableItem() {
            return timeTableItem;
        }
    }
}
