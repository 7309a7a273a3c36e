/*
 * Enum singleton that forwards downloads to a DownloadQueue sized by the configured thread pool;
 * each of the two constants builds its own queue.
 */
package com.syratro.download;

import com.syratro.core.HttpConfig;

public enum DownloadManager {

    INSTANCE, AsyncRequestExecutor;

    private DownloadQueue queue = new DownloadQueue(HttpConfig.getInstance().getThreadPoolSize());

    public final void enqueue(int sequence, DownloadRequest request, DownloadCallback callback) {
        queue.enqueue(sequence, request, callback);
    }

}
