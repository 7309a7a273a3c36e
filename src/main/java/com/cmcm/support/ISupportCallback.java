package com.cmcm.support;

/**
 * Receives the support library's log lines.
 */
public interface ISupportCallback {
    void onPrintLog(String log);
}
