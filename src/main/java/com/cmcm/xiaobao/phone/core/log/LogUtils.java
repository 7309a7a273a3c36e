/*
 * Joins a tag and a message into one "tag : message" line and passes it to GrabLogUtils.write; the
 * stack-trace variants first append the throwable's trace on a new line.
 */
package com.cmcm.xiaobao.phone.core.log;

import android.util.Log;

import com.sdk.orion.utils.GrabLogUtils;

public class LogUtils
{

    private static int logLevel = Log.VERBOSE;

    public static void debug(String msg, String msg2) {
        write(Log.DEBUG, msg, msg2);
    }

    public static void debugWithStack(String tag, String message, Throwable t) {
        write(Log.DEBUG, tag, message + "\n" + stackTraceOf(t));
    }

    public static void errorWithStack(String tag, String message, Throwable t) {
        write(Log.ERROR, tag, message + "\n" + stackTraceOf(t));
    }

    /**
     * Every public method ends here, so this is the only place the text reaches GrabLogUtils,
     * always in "tag : message" form.
     */
    private static void write(int logSeverity, String msg, String msg2) {
        GrabLogUtils.write(msg + " : " + msg2);
    }

    public static String stackTraceOf(Throwable t) {
        return Log.getStackTraceString(t);
    }

}
