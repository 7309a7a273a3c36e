/*
 * Describes one download: target folder, file name and flags for resuming and forcing, plus the
 * sequence and listener bound at enqueue time and the queue it sits in, which isQueued checks.
 */
package com.syratro.download;

import com.syratro.core.BasicRequest;
import com.syratro.core.RequestMethod;

import java.lang.ref.WeakReference;
import java.util.concurrent.BlockingQueue;

public class DownloadRequest extends BasicRequest<DownloadRequest> {

    private int sequence;
    /**
     * Held weakly, so a listener no longer referenced elsewhere can be collected, and getCallback
     * then returns null.
     */
    private WeakReference<DownloadCallback> callbackRef;

    private BlockingQueue<?> queue;

    private final String folder;
    private final String fileName;
    private final boolean resumable;
    private final boolean forced;

    public DownloadRequest(String url, RequestMethod requestMethod, String folder, String fileName, boolean resumable, boolean forced) {
        super(url, requestMethod);
        this.folder = folder;
        this.fileName = fileName;
        this.resumable = resumable;
        this.forced = forced;
    }

    public void bindCallback(int sequence, DownloadCallback callback) {
        this.sequence = sequence;
        this.callbackRef = new WeakReference<>(callback);
    }

    public void setQueue(BlockingQueue<?> queue) {
        this.queue = queue;
    }

    public String getFolder() {
        return folder;
    }

    public String getFileName() {
        return fileName;
    }

    public boolean isResumable() {
        return resumable;
    }

    public boolean isForced() {
        return forced;
    }

    public int getSequence() {
        return sequence;
    }

    public DownloadCallback getCallback() {
        // Null before bindCallback has run, or after the listener has been collected.
        return callbackRef != null ? callbackRef.get() : null;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    public boolean isQueued() {
        // Membership is tested against the queue given to setQueue; before that call the request
        // reports not queued.
        if (queue != null) {
            return queue.contains(this);
        }
        return false;
    }
}
