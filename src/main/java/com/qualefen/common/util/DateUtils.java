package com.qualefen.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the server sends them ("yyyyMMdd") and as the screens show them.
 */
public class DateUtils {
    private static final String COMPACT = "yyyyMMdd";
    private static final String CHINESE = "yyyy年MM月dd日";

    /**
     * "yyyy-MM-dd", or "" for null.
     */
    public static String formatDate(Calendar date) {
        return date == null ? "" : formatDate(date.getTime(), "yyyy-MM-dd");
    }

    public static String formatDate(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String formatCompact(Calendar date) {
        return formatDate(date.getTime(), COMPACT);
    }

    public static String formatChineseDate(Calendar date) {
        return formatDate(date.getTime(), CHINESE);
    }

    /**
     * "20190501" gives "2019年05月01日"; text that is not a compact date comes back unchanged.
     */
    public static String formatChineseDate(String compactDate) {
        Date date = parseCompactDate(compactDate);
        return date == null ? compactDate : formatDate(date, CHINESE);
    }

    /**
     * Year, month and day as numbers without padding, e.g. "2019年5月1日".
     */
    public static String formatChineseDateRaw(Calendar date) {
        return date.get(Calendar.YEAR) + "年" + (date.get(Calendar.MONTH) + 1) + "月"
                + date.get(Calendar.DAY_OF_MONTH) + "日";
    }

    /**
     * Null for null or unparseable text.
     */
    public static Date parseCompactDate(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(COMPACT, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
