/*
 * Writes debug lines under the caller's tag. funStart and funEnd write verbose lines under
 * "logUtil" that name the method calling them.
 */
package com.sdk.orion.ui.baselibrary.utils;

import android.util.Log;

/**
 * Tagged debug log that can also mark where a method starts and ends.
 */
public class logUtil {

    private static final String TAG = "logUtil";

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void funStart() {
        Log.v(TAG, caller() + " start");
    }

    public static void funEnd() {
        Log.v(TAG, caller() + " end");
    }

    private static String caller() {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        // Index 0 is caller itself and index 1 is funStart or funEnd, so index 2 is the method
        // that called them; this only holds when reached through those two.
        if (stack.length > 2) {
            return stack[2].getClassName() + "." + stack[2].getMethodName();
        }
        return "";
    }
}
