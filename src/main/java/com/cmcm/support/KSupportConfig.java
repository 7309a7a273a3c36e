/*
 * Wraps a private SharedPreferences file whose name the caller gives. The last batch time reads as
 * 0 until first set, and apply saves writes asynchronously.
 */
package com.cmcm.support;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The client's saved state: the time of the last batch report.
 */
public class KSupportConfig {
    private static final String KEY_LAST_BATCH = "last_batch_report_time";
    private final SharedPreferences prefs;

    public KSupportConfig(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public long getLastBatchReportTime() {
        return prefs.getLong(KEY_LAST_BATCH, 0);
    }

    public void setLastBatchReportTime(long time) {
        prefs.edit().putLong(KEY_LAST_BATCH, time).apply();
    }
}
