/*
 * Sends the HTTP library's debug, warning and error messages to Android's Log under one shared
 * tag.
 */
package com.syratro.core;

import android.util.Log;

/**
 * Log output of the HTTP library.
 */
public class Logger {

    private static final String TAG = "SyratroHttp";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    /**
     * The throwable's stack trace is logged along with the message.
     */
    public static void error(String msg, Throwable e) {
        Log.e(TAG, msg, e);
    }
}
