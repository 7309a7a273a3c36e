package com.cm.base.infoc.connection;

/**
 * Told whether the bind request to the reporting service was accepted.
 */
public interface ConnectListener {
    void onResult(boolean connected);
}
