package com.cm.base.infoc.util;

import android.util.Log;

import com.cm.base.infoc.InfocClient;

/**
 * Log lines of the reporter, written only in debug mode.
 */
public class DebugLog {
    private static final String TAG = "infoc";

    public static void log(String msg) {
        if (InfocClient.isDebug()) {
            Log.d(TAG, msg);
        }
    }
}
