package com.qualefen.robotkidmobile.feature.calendar;

import java.util.Calendar;

/**
 * Dates of the week calendar: weeks start on Monday, days are numbered 1 (Monday) to 7 (Sunday).
 */
public class CalendarDateUtils {

    /**
     * Monday 00:00 of the week pageIndex weeks after this one (0 is this week).
     */
    public static Calendar weekStartCalendar(int pageIndex) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Sunday is the last day of the week here, so it goes back six days.
        int daysFromMonday = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, -daysFromMonday + 7 * pageIndex);
        return calendar;
    }

    /**
     * The weekday number of a column of the week grid: column 0 (Monday) is 1, column 6 is 7.
     */
    public static int previousDayOfWeek(int dayIndex) {
        return dayIndex % 7 + 1;
    }
}
