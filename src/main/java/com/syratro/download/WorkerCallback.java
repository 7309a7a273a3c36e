/*
 * Adapter that receives download events for one request and re-posts each as a DownloadResult to
 * the listener bound on that request, so the listener is called through Poster. Each method looks
 * up the listener at call time, so once the listener has been collected the event is dropped
 * without notice.
 */
package com.syratro.download;

import com.syratro.core.Headers;

class WorkerCallback implements DownloadCallback {

    final DownloadWorker worker;
    final DownloadRequest request;

    WorkerCallback(DownloadWorker worker, DownloadRequest request) {
        this.worker = worker;
        this.request = request;
    }

    @Override
    public void onCancel(int sequence) {
        // The sequence passed in, not the request's own, becomes the event id.
        DownloadResult
            .obtain(sequence, request.getCallback())
            .markCanceled()
            .dispatch();
    }

    @Override
    public void onDownloadError(int sequence, Exception error) {
        DownloadResult
            .obtain(sequence, request.getCallback())
            .markError(error)
            .dispatch();
    }

    @Override
    public void onFinish(int sequence, String path) {
        DownloadResult
            .obtain(sequence, request.getCallback())
            .markFinished(path)
            .dispatch();
    }

    @Override
    public void onProgress(int sequence, int progress, long downloaded, long total) {
        DownloadResult
            .obtain(sequence, request.getCallback())
            .markProgress(progress, downloaded, total)
            .dispatch();
    }

    @Override
    public void onStart(int sequence, boolean resumed, long cachedSize, Headers headers, long contentLength) {
        // cachedSize becomes the event's offset, so the listener receives it as the third onStart
        // argument.
        DownloadResult
            .obtain(sequence, request.getCallback())
            .markStarted(resumed, cachedSize, headers, contentLength)
            .dispatch();
    }
}
