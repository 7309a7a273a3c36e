package com.cmcm.support.base;

import com.cmcm.support.ISupportCallback;

/**
 * The client's log, handed to the host's ISupportCallback when there is one.
 */
public class KLog {
    private final ISupportCallback callback;

    public KLog(ISupportCallback callback) {
        this.callback = callback;
    }

    public void D(String tag, String msg) {
        if (callback != null) {
            callback.onPrintLog(tag + ": " + msg);
        }
    }

    public void Log(boolean encrypted, String tableName, String data) {
        D("KSupport", (encrypted ? "post " : "not encrypted ") + tableName + " " + data);
    }
}
