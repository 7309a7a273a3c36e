/*
 * Carries three strings read from ical_id, busy_daytime and skip_today, each with a getter and
 * setter that do no checks or conversion. @Keep keeps the class from being removed or renamed by
 * code shrinking.
 */
package com.qualefen.data.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class CalendarModifyCallback {

    @SerializedName("ical_id")
    private String icalId;
    @SerializedName("busy_daytime")
    private String busyDaytime;
    /**
     * Kept as a raw string rather than a boolean, so the caller decides which values count as
     * skipping.
     */
    @SerializedName("skip_today")
    private String skipToday;

    public String getBusyDaytime() {
        return busyDaytime;
    }

    public void setBusyDaytime(String busyDaytime) {
        this.busyDaytime = busyDaytime;
    }

    public String getIcalId() {
        return icalId;
    }

    public void setIcalId(String icalId) {
        this.icalId = icalId;
    }

    public String getSkipToday() {
        return skipToday;
    }

    public void setSkipToday(String skipToday) {
        this.skipToday = skipToday;
    }
}
