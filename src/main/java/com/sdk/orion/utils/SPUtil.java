/*
 * Static wrappers over a single private preferences file named "account", opened through the
 * context that OrionClient supplies.
 */
package com.sdk.orion.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.sdk.orion.orion.OrionClient;

public class SPUtil {
    private static final String SP_NAME = "account";

    /**
     * Package-private, so other classes in this package can open the same file directly.
     */
    static SharedPreferences getSharedPreferences() {
        return OrionClient.getOrionContext().getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        SharedPreferences preferences = getSharedPreferences();
        // A missing key reads back as a fallback: "" here, 0 for getLong and getInt, and false for
        // getBoolean. Callers therefore cannot tell an absent key from a stored default.
        return preferences.getString(key, "");
    }

    public static long getLong(String key) {
        SharedPreferences preferences = getSharedPreferences();
        return preferences.getLong(key, 0);
    }

    public static int getInt(String key) {
        SharedPreferences preferences = getSharedPreferences();
        return preferences.getInt(key, 0);
    }

    public static boolean getBoolean(String key) {
        SharedPreferences preferences = getSharedPreferences();
        return preferences.getBoolean(key, false);
    }

    public static void saveString(String key, String value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(key, value);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after this sees the new value.
        editor.apply();

    }

    public static void saveLong(String key, long value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putLong(key, value);
        editor.apply();

    }

    public static void saveInt(String key, int value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void saveBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void clearValue(String key) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        // After removal, every getter returns its fallback value for this key.
        editor.remove(key);
        editor.apply();
    }
}
