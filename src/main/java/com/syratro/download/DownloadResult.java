/*
 * Mutable record of one download event: a mark method sets the status code and its fields, then
 * dispatch posts a DispatchTask that calls the matching listener method. Each event gets a fresh
 * instance from obtain.
 */
package com.syratro.download;

import com.syratro.core.Headers;
import com.syratro.core.Poster;

public class DownloadResult {

    final int id;
    final DownloadCallback callback;

    /**
     * Zero until a mark method runs; the negative codes select the listener method in
     * DispatchTask.
     */
    int status;

    boolean resumed;

    long offset;
    Headers headers;
    long length;

    int progress;
    long downloaded;
    long total;

    String message;
    Exception error;

    private DownloadResult(int id, DownloadCallback callback) {
        this.id = id;
        this.callback = callback;
    }

    static DownloadResult obtain(int id, DownloadCallback callback) {
        return new DownloadResult(id, callback);
    }

    DownloadResult markCanceled() {
        status = -4;
        return this;
    }

    DownloadResult markProgress(int progress, long downloaded, long total) {
        status = -2;
        this.progress = progress;
        this.downloaded = downloaded;
        this.total = total;
        return this;
    }

    DownloadResult markError(Exception error) {
        status = -3;
        this.error = error;
        return this;
    }

    DownloadResult markFinished(String path) {
        status = -5;
        this.message = path;
        return this;
    }

    DownloadResult markStarted(boolean resumed, long offset, Headers headers, long length) {
        status = -1;
        this.resumed = resumed;
        this.offset = offset;
        this.headers = headers;
        this.length = length;
        return this;
    }

    void dispatch() {
        // A null listener, for example one already collected through the weak reference in
        // DownloadRequest, makes the event a no-op.
        if (callback == null) return;
        Poster.getInstance().post(new DispatchTask(this));
    }
}
