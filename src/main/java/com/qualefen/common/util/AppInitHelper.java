package com.qualefen.common.util;

import android.app.Application;

import com.qualefen.common.prefs.SharedPrefsUtil;

/**
 * First-start bookkeeping: records when the app data was created ("app_create_time", seconds)
 * the first time init runs.
 */
public class AppInitHelper {
    public static final String KEY_CREATE_TIME = "app_create_time";

    public static void init(Application application) {
        Object created = SharedPrefsUtil.getValue(application, KEY_CREATE_TIME, 0L);
        if (created == null || (Long) created == 0L) {
            SharedPrefsUtil.putValue(application, KEY_CREATE_TIME, System.currentTimeMillis() / 1000);
        }
    }
}
