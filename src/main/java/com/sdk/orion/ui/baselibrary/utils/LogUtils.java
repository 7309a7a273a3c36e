package com.sdk.orion.ui.baselibrary.utils;

import android.util.Log;

/**
 * Debug log of the SDK UI under one tag.
 */
public class LogUtils {

    private static final String TAG = "OrionSdkUi";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
