/*
 * Date and time helpers built on Calendar and SimpleDateFormat, using the default time zone and
 * locale. They compare calendar days, decide whether a time is within the last nine days, and
 * format clocks, durations, relative dates with Chinese day words, and compact yyyyMMdd dates.
 * formatRelativeTime combines isRecent, isSameDayWithOffset and toChineseWeekday to choose its
 * output.
 */
package com.qualefen.common.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

    static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public static long currentTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    public static boolean isSameDay(long timeA, long timeB) {
        // Compares local calendar days in the default time zone.
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(timeA);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(timeB);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isSameDayWithOffset(int offsetDays, long timeB) {
        // Moves timeB forward by whole days, so offset 1 asks whether timeB was yesterday. The
        // product is computed in int, so it stays correct only while offsetDays * 86400000 fits in
        // an int, which holds up to 24 days.
        return isSameDay(System.currentTimeMillis(), timeB + offsetDays * 86400000);
    }

    public static boolean isRecent(long time) {
        // Times more than nine 24-hour days ago are rejected first. The loop then needs the time,
        // moved forward by 0 to 9 days, to land on today's calendar date. At 08:00, a time nine
        // calendar days back at 20:00 passes (8.5 days), but one at 06:00 does not. A future time
        // on a later day fails every offset.
        if (System.currentTimeMillis() - time > 9 * 86400000) {
            return false;
        }

        // Offsets 0 to 9 cover today back through nine days earlier.
        for (int i = 0; i <= 9; i++) {
            if (isSameDayWithOffset(i, time)) {
                return true;
            }
        }

        return false;

    }

    public static String formatClock(int totalSeconds) {
        StringBuilder sb = new StringBuilder();
        // Minutes are not rolled into hours: 3725 seconds gives "62:05", and 65 gives "01:05".
        int sec = totalSeconds % 60;
        int mins = totalSeconds / 60;
        if (mins < 10) {
            sb.append(0);
        }
        sb.append(mins + ":");
        if (sec < 10) {
            sb.append(0);
        }
        sb.append(sec);
        return sb.toString();
    }

    public static String formatHourMinute(long duration) {
        StringBuilder sb = new StringBuilder();
        // 3725 gives 1小时2分钟 and 3600 gives 1小时 (a zero minute count is left out once hours are
        // shown). Anything under a minute, such as 30, is raised to 1分钟.
        int hour = (int) duration / 3600;
        int min = (int) (duration % 3600) / 60;
        if (hour > 0) {
            sb.append(hour + "小时");
        }
        if (hour == 0 && min == 0) {
            min = 1;
        }
        if (min > 0) {
            sb.append(min + "分钟");
        }
        return sb.toString();
    }

    public static String formatSecondsString(String time) {
        StringBuilder sb = new StringBuilder();
        // The string holds epoch seconds; a non-numeric string throws NumberFormatException.
        return formatRelativeTime(Long.parseLong(time) * 1000);
    }

    public static String formatRelativeTime(long timeMillis) {
        StringBuilder sb = new StringBuilder();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        SimpleDateFormat simpleDateFormat;
        // Recent times get a day word (今天, 昨天, or 星期 plus the weekday) followed by a space and
        // HH:mm. Older times get only a leading space and a yyyy/MM/dd date.
        if (isRecent(timeMillis)) {
            if (isSameDayWithOffset(0, timeMillis)) {
                sb.append("今天");
            } else if (isSameDayWithOffset(1, timeMillis)) {
                sb.append("昨天");
            } else {
                // The weekday comes from the local calendar.
                sb.append("星期" + toChineseWeekday(calendar.get(Calendar.DAY_OF_WEEK)));
            }
            simpleDateFormat = new SimpleDateFormat("HH:mm");
        } else {
            simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");

        }
        String timeString = simpleDateFormat.format(calendar.getTime());
        sb.append(" " + timeString);
        return sb.toString();
    }

    /**
     * Maps Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday, to a Chinese day character;
     * any other value gives an empty string.
     */
    public static String toChineseWeekday(int weekday) {
        StringBuilder sb = new StringBuilder();
        switch (weekday) {
            case 1:
                sb.append("日");
                break;
            case 2:
                sb.append("一");
                break;
            case 3:
                sb.append("二");
                break;
            case 4:
                sb.append("三");
                break;
            case 5:
                sb.append("四");
                break;
            case 6:
                sb.append("五");
                break;
            case 7:
                sb.append("六");
                break;
        }
        return sb.toString();
    }

    public static String formatCompactDate(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        return sdf.format(date);
    }

    public static String formatCompactDate(Calendar date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        return sdf.format(date.getTime());
    }

    public static Calendar addDays(Calendar date, int amount) {
        Calendar calendar = Calendar.getInstance();
        // Adds fixed 24-hour blocks to the instant rather than calendar days, so across a
        // daylight-saving change the wall-clock time moves by an hour. The long literal keeps
        // large amounts from overflowing.
        calendar.setTimeInMillis(date.getTimeInMillis() + amount * 86400000L);
        return calendar;
    }

}
