/*
 * Owns the two queues and a fixed array of DownloadWorker threads; enqueue puts each request into
 * both queues with a rising queue sequence, and start replaces any running workers with new ones.
 */
package com.syratro.download;

import com.syratro.core.Logger;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class RequestQueue {

    private AtomicInteger sequence = new AtomicInteger();

    private final BlockingQueue<DownloadRequest> requestQueue = new LinkedBlockingDeque<>();
    private final BlockingQueue<DownloadRequest> priorityQueue = new PriorityBlockingQueue<>();
    private DownloadWorker[] workers;

    public RequestQueue(int maxWorks) {
        this.workers = new DownloadWorker[maxWorks];
    }

    public void start() {
        stop();

        for (int i = 0; i < workers.length; i++) {
            // Arguments go in the order (linked deque, priority queue), so each worker takes from
            // the priority queue and removes from the linked deque.
            DownloadWorker worker = new DownloadWorker(requestQueue, priorityQueue);
            workers[i] = worker;
            worker.start();
        }
    }

    public void enqueue(int sequence, DownloadRequest request, DownloadCallback callback) {
        // Duplicate guard: a request still in the linked deque is refused with a warning.
        if (request.isQueued()) {
            Logger.warn("This request has been in the queue");
            return;
        }

        request.setQueue(requestQueue);
        request.bindCallback(sequence, callback);
        request.setQueueSequence(this.sequence.incrementAndGet());

        requestQueue.add(request);
        priorityQueue.add(request);
    }

    public void stop() {
        for (DownloadWorker worker : workers) {
            if (worker == null) continue;
            worker.cancel();
        }
    }

}
