/*
 * Writes each message to logcat. While Constant.isLogEnable is true and the path is not empty, it
 * also appends the message with a timestamp to the file at Constant.getLogFilePath. Both settings
 * are read on every call, so a change applies from the next message on.
 */
package com.sdk.orion.utils;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Collects the SDK's log lines into the log file (Constant.getLogFilePath) while log upload is on
 * (Constant.isLogEnable), for the log upload to send.
 */
public class GrabLogUtils {

    private static final String TAG = "GrabLog";

    /**
     * Synchronized so whole lines from different threads do not interleave in the file.
     */
    public static synchronized void write(String message) {
        Log.d(TAG, message);
        if (!Constant.isLogEnable() || TextUtils.isEmpty(Constant.getLogFilePath())) {
            return;
        }
        File file = new File(Constant.getLogFilePath());
        File folder = file.getParentFile();
        if (folder != null && !folder.exists()) {
            // Creates missing parent folders so the first write to a new path can succeed.
            folder.mkdirs();
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        // Opened in append mode, so earlier lines are kept. A write failure is logged and dropped,
        // never thrown to the caller.
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(time + " " + message + "\n");
        } catch (IOException e) {
            Log.w(TAG, "cannot write " + file, e);
        }
    }

    /**
     * Goes through the synchronized write, so a whole stack trace is written as one timestamped
     * entry.
     */
    public static void write(Throwable throwable) {
        StringWriter text = new StringWriter();
        throwable.printStackTrace(new PrintWriter(text));
        write(text.toString());
    }
}
