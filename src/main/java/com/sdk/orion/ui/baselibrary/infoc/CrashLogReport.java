/*
 * Sends an xy_m_crash_log event holding the crash text.
 */
package com.sdk.orion.ui.baselibrary.infoc;

import com.sdk.orion.ui.baselibrary.report.SupportWrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * 崩溃日志
 */

public class CrashLogReport {

    public static void report(String crashLog) {
        Map<String, String> extra = new HashMap<String, String>(2);
        // A null log is passed on as null; a 5000-character log is cut to its first 3999
        // characters.
        extra.put("crashlog", (crashLog != null && crashLog.length() > 4000) ? crashLog.substring(0, 3999) : crashLog);
        SupportWrapper.report("xy_m_crash_log", extra);
    }
}
