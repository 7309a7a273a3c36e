/*
 * Reads int and boolean values from the private SharedPreferences file named by prefsName, opened
 * again from AppContext on each call.
 */
package com.cmcm.xiaobao.phone.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.cmcm.xiaobao.phone.AppContext;

/**
 * 配置
 */

public class PrefsUtils {

    private static String prefsName = "xiaobao_test";

    private static SharedPreferences getPrefs() {
        return AppContext.getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    /**
     * 获取int值
     */
    public static int getInt(String key, int def) {
        return getPrefs().getInt(key, def);
    }

    /**
     * The Boolean default is unboxed, so a null defaultValue throws.
     */
    public static boolean getBoolean(String key, Boolean defaultValue) {
        return getPrefs().getBoolean(key, defaultValue);
    }
}
