package com.qualefen.robotkidmobile.feature.calendar;

import java.util.Calendar;

/**
 * Dates of the week calendar: a page shows seven days from today's weekday on (its columns are
 * counted from today, see CalendarWeekAdapter.getTodayColumn); the calendar's days are numbered
 * 1 (Monday) to 7 (Sunday).
 */
public class CalendarDateUtils {

    /**
     * 00:00 of the first day of page pageIndex: today, plus seven days a page.
     */
    public static Calendar weekStartCalendar(int pageIndex) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, 7 * pageIndex);
        return calendar;
    }

    /**
     * The calendar's weekday number of a Calendar.DAY_OF_WEEK (Sunday 1 .. Saturday 7): the
     * number before it, Sunday wrapping to 7 (Monday 2 gives 1).
     */
    public static int previousDayOfWeek(int dayOfWeek) {
        return (dayOfWeek + 5) % 7 + 1;
    }
}
