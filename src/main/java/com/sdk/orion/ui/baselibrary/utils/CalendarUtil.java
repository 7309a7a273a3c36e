/*
 * Formats the fields of a Calendar as zero-padded "yyyy-MM-dd" and "HH:mm:ss" text, or as Chinese
 * year, month and day text. The Calendar is either passed in or parsed from an ISO 8601 string by
 * ISO8601DateParser. Fields are read in the Calendar's own time zone, which for parsed strings is
 * the device default from Calendar.getInstance.
 */
package com.sdk.orion.ui.baselibrary.utils;

import java.text.ParseException;
import java.util.Calendar;

public class CalendarUtil {

    public Calendar cal;

    public CalendarUtil(String isoDateStr) {
        // cal is null when parsing fails, and every getter then throws NullPointerException.
        cal =  getYYYY_MM_DDFromISODate(isoDateStr);
    }

    public CalendarUtil(Calendar cal) {
        this.cal = cal;
    }

    public String getYYYY() {
        int year = cal.get(Calendar.YEAR);
        return year + "";
    }

    public String getMM_DD() {
        // Calendar.MONTH is 0-based, hence the +1. For 5 March this gives "03-05", while
        // getMM_DD_Chinese gives the unpadded "3月5日".
        int month = cal.get(Calendar.MONTH) + 1;
        int date = cal.get(Calendar.DATE);
        return (month < 10 ? "0" + month : month) + "-"
                + (date < 10 ? "0" + date : date);
    }

    public String getMM_DD_Chinese() {
        int month = cal.get(Calendar.MONTH) + 1;
        int date = cal.get(Calendar.DATE);
        return month + "月" + date + "日";
    }

    public String getYYYYY_MM_DD() {
        return getYYYY() + "-" + getMM_DD();
    }

    public String getYYYYY_MM_DD_Chinese() {
        return getYYYY() + "年" + getMM_DD_Chinese();
    }

    public Calendar getYYYY_MM_DDFromISODate(String isoDateStr) {
        try {
            Calendar cal = Calendar.getInstance();
            cal.setTime(ISO8601DateParser.parse(isoDateStr));
            return cal;
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getYYYYMMDDFromISODate(String isoDateStr) {
        CalendarUtil calendarUtil = new CalendarUtil(isoDateStr);
        return calendarUtil.getYYYYY_MM_DD();
    }

    public static String getYYYYMMDDHHMMSSFromISODate(String isoDateStr) {
        CalendarUtil calendarUtil = new CalendarUtil(isoDateStr);
        return calendarUtil.getYYYYY_MM_DD_HHMMSS();
    }

    public String getYYYYY_MM_DD_HHMMSS() {
        return getYYYY() + "-" + getMM_DD() + " " + getHHMMSS();
    }

    public String getHHMMSS() {
        // HOUR_OF_DAY runs from 0 to 23, so 9:05:07 pm gives "21:05:07".
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);
        return (hour < 10 ? "0" + hour : hour) + ":"
                + (minute < 10 ? "0" + minute : minute) + ":"
                + (second < 10 ? "0" + second : second);
    }
}
