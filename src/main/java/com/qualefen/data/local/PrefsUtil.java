/*
 * Static string and boolean helpers over one private SharedPreferences file, "RobotMobile_Pres",
 * so every method here reads and writes the same key space.
 */
package com.qualefen.data.local;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtil {
    public static boolean saveString(Context context, String name, String value) {
        SharedPreferences preferences = context.getSharedPreferences("RobotMobile_Pres", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(name, value);
        // commit writes synchronously and returns whether the write succeeded, and that result is
        // passed back to the caller.
        return editor.commit();
    }

    public static String readString(Context context, String name, String defaultStr) {
        SharedPreferences preferences = context.getSharedPreferences("RobotMobile_Pres", Context.MODE_PRIVATE);
        // Returns defaultStr when the key is absent. Reading a key that was stored with another
        // type throws ClassCastException.
        return preferences.getString(name, defaultStr);
    }

    public static boolean saveBoolean(Context context, String name, boolean value) {
        SharedPreferences preferences = context.getSharedPreferences("RobotMobile_Pres", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(name, value);
        return editor.commit();
    }

    public static boolean loadBoolean(Context context, String name) {
        // A missing key reads as false.
        return readBoolean(context, name, false);
    }

    public static boolean readBoolean(Context context, String name, boolean defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences("RobotMobile_Pres", Context.MODE_PRIVATE);
        return preferences.getBoolean(name, defaultValue);
    }
}
