/*
 * Formats the current time with a SimpleDateFormat pattern that the caller passes in, such as
 * YEAR_DAY or YEAR_SECOND, using the default locale and time zone.
 */
package com.sdk.orion.lib.log.upload.utils;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

public class TimeUtils {
    //输出精确到天
    public static final String YEAR_DAY = "yyyy-MM-dd";
    //输出精确到毫秒
    public static final String YEAR_SECOND = "yyyy-MM-dd_HH_mm_ss_SSS";

    public static String getFormattedTime(String pattern) {
        long time = System.currentTimeMillis();
        // A new formatter is made on each call, so callers share no formatter state.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTimeInMillis(time);
        return format.format(gc.getTime());
    }
}
