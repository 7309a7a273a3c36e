/*
 * Wraps one IcalSummaryBean that holds three counts, each kept as a string.
 */
package com.qualefen.data.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class CalendarSummarySlot {

    private IcalSummaryBean ical_summary;

    public IcalSummaryBean getIcal_summary() {
        return ical_summary;
    }

    public void setIcal_summary(IcalSummaryBean ical_summary) {
        this.ical_summary = ical_summary;
    }

    public static class IcalSummaryBean {
        @SerializedName("class_count")
        private String class_countX;
        @SerializedName("remind_count")
        private String remind_countX;
        @SerializedName("ical_count")
        private String ical_countX;

        public String getClass_countX() {
            return class_countX;
        }

        public void setClass_countX(String class_countX) {
            this.class_countX = class_countX;
        }

        public String getIcal_countX() {
            return ical_countX;
        }

        public void setIcal_countX(String ical_countX) {
            this.ical_countX = ical_countX;
        }

        public String getRemind_countX() {
            return remind_countX;
        }

        public void setRemind_countX(String remind_countX) {
            this.remind_countX = remind_countX;
        }
    }
}
