/*
 * Forwards each message unchanged at one fixed level, with several aliases per level.
 */
package com.qualefen.common.log;

import android.util.Log;

/**
 * Static logging front for android.util.Log. log/print/d are debug, i is info, e/error are error.
 */
public class LogUtil {

    public static void d(String tag, String msg) {
        // String.valueOf turns a null msg into the text "null", so Log always receives a non-null
        // message.
        Log.d(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void print(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
