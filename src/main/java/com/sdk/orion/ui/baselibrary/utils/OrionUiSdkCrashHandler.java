/*
 * Installs itself as the process-wide handler of uncaught exceptions. On a crash it turns the
 * stack trace into text for CrashLogReport.report, then passes the same thread and exception to
 * the handler that was installed before, if any. init must run first, and the holder class creates
 * the single instance lazily.
 */
package com.sdk.orion.ui.baselibrary.utils;

import android.content.Context;

import com.sdk.orion.ui.baselibrary.infoc.CrashLogReport;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Reports an uncaught crash through CrashLogReport, then hands it on to the handler that was set
 * before.
 */
public class OrionUiSdkCrashHandler implements Thread.UncaughtExceptionHandler {

    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Context mContext;

    private OrionUiSdkCrashHandler() {
    }

    private static class Holder {
        private static final OrionUiSdkCrashHandler INSTANCE = new OrionUiSdkCrashHandler();
    }

    public static OrionUiSdkCrashHandler getInstance() {
        return Holder.INSTANCE;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
        // A repeated init is skipped, so the handler never records itself as the previous handler,
        // which would loop on a crash.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Any failure while reporting is swallowed, so the crash still reaches the previous
        // handler.
        try {
            StringWriter writer = new StringWriter();
            ex.printStackTrace(new PrintWriter(writer));
            CrashLogReport.report(writer.toString());
        } catch (Throwable ignored) {
        }
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
