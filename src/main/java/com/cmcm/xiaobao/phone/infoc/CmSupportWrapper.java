/*
 * Sends analytics rows through a shared singleton. The static entry points turn a key/value map
 * into one ampersand-joined string, and reportRaw hands it to the instance, which picks a client
 * by id and reports the string under a table name. When no instance exists, reportRaw throws while
 * logEnabled is true and silently drops the row otherwise. In debug mode each accepted row is also
 * copied to InfocLogWriter's local file.
 */
package com.cmcm.xiaobao.phone.infoc;

import android.annotation.SuppressLint;
import android.util.Log;

import com.cmcm.support.ISupportCallback;
import com.cmcm.support.KSupportClientWrap;
import com.cmcm.xiaobao.phone.smarthome.core.SmartHomeManager;

import java.util.Map;

public class CmSupportWrapper {
    private static final String logTag = "a";
    private Map<String, KSupportClientWrap> clients;
    @SuppressLint("StaticFieldLeak")
    private static CmSupportWrapper instance;
    private static ISupportCallback logCallback;
    private static boolean logEnabled = true;
    /**
     * Passes each printed log line on to logCallback when one has been set; otherwise the line is
     * dropped.
     */
    private static ISupportCallback logForwarder = new ISupportCallback() {
        @Override
        public void onPrintLog(String log) {
            if (logCallback != null) {
                logCallback.onPrintLog(log);
            }
        }
    };

    public static void reportToHost(String tableName, Map<String, String> values) {
        reportToClient("host", tableName, values, false);
    }

    public static void reportToClient(String clientId, String tableName, Map<String, String> values, boolean once) {
        String str = toQueryString(values);
        reportRaw(clientId, tableName, str, once);
    }

    public static void reportRaw(String clientId, String tableName, String params, boolean once) {
        CmSupportWrapper reporter = instance;
        if (reporter != null) {
            reporter.sendReport(clientId, tableName, params, once);
        } else if (logEnabled) {
            throw new RuntimeException("Uninitialized CmSupportWrapper");
        }
    }

    /**
     * Keys and values are appended as they are, without escaping, in the map's iteration order, so
     * {button=ok, id=7} can become "button=ok&id=7". The trailing '&' is trimmed, and an empty map
     * yields "".
     */
    private static String toQueryString(Map<String, String> values) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            sb.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }
        if (sb.length() > 1) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    private void sendReport(String clientId, String tableName, String params, boolean once) {
        // Short inputs are rejected before any client lookup: table names under 5 characters, and
        // params under 4 characters, so "a=bc" is the shortest accepted. Each rejection is logged
        // only when logEnabled is true.
        if (tableName == null || tableName.length() < 5) {
            if (logEnabled) {
                Log.e(logTag, "Invalid tableName");
            }
            return;
        }

        if (params == null || params.length() < 4) {
            if (logEnabled) {
                Log.e(logTag, "Invalid data");
            }
            return;
        }
        KSupportClientWrap client = clients.get(clientId);
        client.report(params, tableName, once);

        if (SmartHomeManager.debugMode) {
            InfocLogWriter.log(SmartHomeManager.getInstance().getContext(), tableName, params);
        }
    }
}
