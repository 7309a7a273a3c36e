/*
 * Parses a long after trimming: " 42 " gives 42, while "4.2", other text or an overflowing number
 * gives defaultValue.
 */
package com.qualefen.common.util;

public class NumberUtils {
    public static long parseLongOrDefault(String text, long defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
