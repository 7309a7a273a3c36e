package com.sdk.orion.ui.baselibrary.utils;

import java.lang.reflect.Method;

/**
 * Reads a system property through the hidden android.os.SystemProperties; the default when it
 * can't be read.
 */
public class SystemProperties {

    public static String get(String key, String def) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, def);
        } catch (Exception e) {
            return def;
        }
    }
}
