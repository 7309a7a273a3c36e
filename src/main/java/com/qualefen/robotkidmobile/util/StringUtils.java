package com.qualefen.robotkidmobile.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Comma lists and the mobile number check.
 */
public class StringUtils {

    /** Mainland mobile numbers: 11 digits starting with 1 and a network digit 3 to 9. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * Appends text to builder, separated from what is already there by a comma: "a" then "b"
     * give "a,b".
     */
    public static void appendText(StringBuilder builder, String text) {
        if (builder.length() > 0) {
            builder.append(',');
        }
        builder.append(text);
    }

    public static String join(Iterable<?> items, char separator) {
        StringBuilder builder = new StringBuilder();
        for (Object item : items) {
            if (builder.length() > 0) {
                builder.append(separator);
            }
            builder.append(item);
        }
        return builder.toString();
    }

    /**
     * Whether the text has the form of a mobile number that can be registered.
     */
    public static boolean isMobileRegistered(String mobile) {
        return !TextUtils.isEmpty(mobile) && MOBILE.matcher(mobile).matches();
    }
}
