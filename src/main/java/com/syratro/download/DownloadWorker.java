/*
 * Background thread that loops taking requests from one blocking queue, skips canceled ones, hands
 * each to DownloadManager with a WorkerCallback, then removes it from the other queue. It stops
 * only once cancel has set the flag; a bare interrupt is ignored and the loop waits again.
 */
package com.syratro.download;

import com.syratro.core.Logger;

import java.util.concurrent.BlockingQueue;

class DownloadWorker extends Thread {

    private boolean canceled = false;

    private final BlockingQueue<DownloadRequest> priorityQueue;
    private final BlockingQueue<DownloadRequest> requestQueue;

    public DownloadWorker(BlockingQueue<DownloadRequest> priorityQueue, BlockingQueue<DownloadRequest> requestQueue) {
        this.priorityQueue = priorityQueue;
        this.requestQueue = requestQueue;
    }

    public void cancel() {
        canceled = true;
        // The interrupt breaks a blocked take, so the loop gets to check the flag and return.
        interrupt();
    }

    @Override
    public void run() {

        // 设置线程优先级
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

        while (!canceled) {
            DownloadRequest request;
            try {
                request = requestQueue.take();
            } catch (InterruptedException e) {
                // shutdown the task dispatcher
                if (canceled) {
                    return;
                }
                // ignore the interrupt, task dispatcher will not stop
                // until received the shutdown signal
                continue;
            }

            if (request.isCanceled()) {
                Logger.debug(request.url() + " is canceled.");
                continue;
            }

            request.start();
            DownloadManager.INSTANCE.enqueue(request.getSequence(), request, new WorkerCallback(this, request));
            request.finish();

            // Removing it from this queue, which is the one isQueued checks, lets the same request
            // be enqueued again.
            priorityQueue.remove(request);
        }

    }
}
