/*
 * Rewrites the zone suffix into the +hhmm form that SimpleDateFormat's Z pattern reads. It then
 * picks a pattern with or without milliseconds, and every pattern parses in UTC.
 */
package com.sdk.orion.ui.baselibrary.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Parses ISO 8601 date-times such as "2019-05-01T08:30:00Z", "2019-05-01T08:30:00.123+08:00" or
 * "2019-05-01".
 */
public class ISO8601DateParser {

    public static Date parse(String input) throws ParseException {
        if (input == null) {
            throw new ParseException("null date", 0);
        }
        String s = input.trim();
        // Any ten-character input is taken as a date only and read as midnight UTC.
        if (s.length() == 10) {
            return format("yyyy-MM-dd").parse(s);
        }
        if (s.endsWith("Z") || s.endsWith("z")) {
            s = s.substring(0, s.length() - 1) + "+0000";
        } else {
            // For example, in "2019-05-01T08:30:00.123+08:00" the sign is at 23, after the 'T' at
            // 10, so the colon is dropped to give "+0800". In "2019-05-01T08:30:00" the last sign
            // is the date's '-' at 7, before the 'T', so "+0000" is appended. An offset that
            // already has no colon is left as is.
            int sign = Math.max(s.lastIndexOf('+'), s.lastIndexOf('-'));
            if (sign > s.indexOf('T') && s.indexOf(':', sign) > 0) {
                s = s.substring(0, sign) + s.substring(sign).replace(":", "");
            } else if (sign <= s.indexOf('T')) {
                s = s + "+0000";
            }
        }
        String pattern = s.indexOf('.') > 0 ? "yyyy-MM-dd'T'HH:mm:ss.SSSZ" : "yyyy-MM-dd'T'HH:mm:ssZ";
        return format(pattern).parse(s);
    }

    private static SimpleDateFormat format(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }
}
