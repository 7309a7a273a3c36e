package com.sdk.orion.ui.baselibrary.utils;

import java.util.Calendar;
import java.util.Locale;

/**
 * Time stamps and durations for reports and lists.
 */
public class DateUtils {

    /**
     * Current time in milliseconds, as text.
     */
    public static String getDatetimeMills() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * Seconds as "mm:ss", or "hh:mm:ss" from an hour up; e.g. 75 gives "01:15".
     */
    public static String secToTime(long seconds) {
        if (seconds <= 0) {
            return "00:00";
        }
        long hour = seconds / 3600;
        long minute = seconds % 3600 / 60;
        long second = seconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * Whether two times in milliseconds fall on the same calendar day here.
     */
    public static boolean isSameDay(long timeA, long timeB) {
        Calendar a = Calendar.getInstance();
        a.setTimeInMillis(timeA);
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(timeB);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    public static int getCurrentHourOfDay() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public static int getCurrentMinute() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }
}
