/*
 * Sends a log-upload error event through SupportWrapper, packing the sign, a result type and a
 * message into a string map.
 */
package com.sdk.orion.lib.log.upload.reporter;

import com.sdk.orion.ui.baselibrary.report.SupportWrapper;

import java.util.HashMap;
import java.util.Map;

public class LogErrorReporter {
    public final static String FAILED = "failed";
    public final static String CANCEL = "cancel";

    /**
     * FAILED and CANCEL are the two result types defined here; each call builds a new map under
     * fixed keys.
     */
    public static void report(String sign, String type, String msg) {
        Map<String, String> p = new HashMap<>();
        p.put("sign", sign);
        p.put("upload_result", type);
        p.put("upload_msg", msg);
        SupportWrapper.report("xy_m_log_errorReport", p);
    }
}
