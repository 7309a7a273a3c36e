/*
 * Formats timestamps for display and builds day boundaries. getPeriodOfDay, getWeekday and
 * formatTime take milliseconds and use the default time zone. getDayStartTimestamp returns
 * seconds.
 */
package com.qualefen.robotkidmobile.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    public static final SimpleDateFormat WEEK_FORMAT = new SimpleDateFormat("EEEE", Locale.CHINA);

    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);

    public static String getPeriodOfDay(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);

        // Hour buckets: 0–6, 7–11, 12 alone, 13–18 and 19–23. For example, 12:30 falls in the
        // single-hour noon bucket. HOUR_OF_DAY is always 0–23, so the final empty return is not
        // reached.
        if (hourOfDay >= 0 && hourOfDay < 7) {
            return "凌晨  ";
        } else if (hourOfDay >= 7 && hourOfDay < 12) {
            return "早上  ";
        } else if (hourOfDay >= 12 && hourOfDay < 13) {
            return "中午";
        } else if (hourOfDay >= 13 && hourOfDay < 19) {
            return "下午  ";
        } else if (hourOfDay >= 19 && hourOfDay < 24) {
            return "晚上  ";
        }

        return "";
    }

    public static String getWeekday(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        String weekday = "";
        // Maps Calendar's 1–7 day constants to Chinese weekday names, starting with Sunday.
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                weekday = "星期日";
                break;
            case Calendar.MONDAY:
                weekday = "星期一";
                break;
            case Calendar.TUESDAY:
                weekday = "星期二";
                break;
            case Calendar.WEDNESDAY:
                weekday = "星期三";
                break;
            case Calendar.THURSDAY:
                weekday = "星期四";
                break;
            case Calendar.FRIDAY:
                weekday = "星期五";
                break;
            case Calendar.SATURDAY:
                weekday = "星期六";
                break;
        }
        return weekday;
    }

    public static String formatTime(long timestamp) {
        // 24-hour clock: a time of 13:05 formats as "13:05". A new formatter is made on each call.
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(timestamp));
    }

    public static long getDayStartTimestamp(int dateDiff) {
        Calendar calendar = Calendar.getInstance();
        // dateDiff shifts from today: 0 gives today's midnight, -1 yesterday's and 1 tomorrow's.
        // The fields are then zeroed down to the millisecond.
        calendar.add(Calendar.DATE, dateDiff);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // Divided to seconds, unlike the millisecond inputs of the other methods here.
        return calendar.getTimeInMillis() / 1000;
    }

    public static boolean isGapOverFiveMinutes(long thisTime, long firstTime ){
        // The difference is divided by 60 before abs, truncating toward zero. For example, 300
        // gives 5 and true, 299 gives 4 and false, and -300 gives true.
        return Math.abs((thisTime-firstTime)/60)>=5;
    }
}
