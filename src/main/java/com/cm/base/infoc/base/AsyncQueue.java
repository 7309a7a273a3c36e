/*
 * Collects elements from any thread and passes them in arrival order to a consumer on a background
 * thread. offer enqueues under the queue's monitor, starts a worker if none is running and wakes
 * it. The worker takes elements under that same monitor but calls the consumer outside it, so a
 * slow consumer does not block offer. A worker that finds the queue still empty after waitTimeMs,
 * or is interrupted, clears its reference and ends; the next offer starts a new one.
 */
package com.cm.base.infoc.base;

import java.util.LinkedList;
import java.util.Queue;

public class AsyncQueue<E> {

    static public class Builder<E> {

        public Builder() {

            // Default idle timeout is 17 * 1000 = 17000 ms. If setConsumer is never called,
            // elements are still dequeued but then dropped.
            waitTimeMs = 17 * 1000;
            consumer = null;
        }

        public AsyncQueue<E> build() {

            return new AsyncQueue<>(this);
        }

        public Builder<E> setWaitTime(int ms) {

            // Zero is rejected because Object.wait(0) waits with no timeout, so an idle worker
            // would never end.
            if (ms <= 0) {
                throw new IllegalArgumentException("The wait time should be positive integer.");
            }

            waitTimeMs = ms;

            return this;
        }

        public Builder<E> setConsumer(AsyncQueue.Consumer<E> consumer) {

            this.consumer = consumer;
            return this;
        }

        private int waitTimeMs;

        private AsyncQueue.Consumer<E> consumer;
    }

    public interface Consumer<E> {

        void accept(E element);
    }


    public void offer(E element) {

        // Null elements are ignored, so poll can return null only when the queue is empty.
        if (element == null) {
            return;
        }

        synchronized (queue) {
            queue.offer(element);

            // Checked and started while holding the queue monitor, which the worker also holds
            // when it clears worker, so at most one worker runs at a time.
            if (worker == null) {
                startWorker();
            }

            // Wakes the worker if it is parked in wait; if it is busy in the consumer, it finds
            // the element on its next pass.
            queue.notify();
        }
    }

    private Thread worker = null;

    private final Queue<E> queue = new LinkedList<>();

    private final int waitTimeMs;

    private final Consumer<E> consumer;

    private void startWorker() {

        worker = new Thread() {

            @Override
            public void run() {

                while (true) {
                    E element = null;

                    synchronized (queue) {
                        if (queue.isEmpty()) {
                            try {
                                // A timed wait; an empty queue afterwards means nothing arrived in
                                // time (or the wakeup was spurious), so the thread ends.
                                queue.wait(waitTimeMs);

                                if (queue.isEmpty()) {
                                    worker = null;
                                    return;
                                }

                            } catch (InterruptedException ignored) {
                                worker = null;
                                return;
                            }

                        }

                        // Polled inside the lock, but the consumer is called after the lock is
                        // released.
                        element = queue.poll();
                    }

                    if (consumer != null) {
                        consumer.accept(element);
                    }
                }
            }
        };

        worker.start();
    }

    private AsyncQueue(Builder<E> builder) {

        this.waitTimeMs = builder.waitTimeMs;
        this.consumer = builder.consumer;
    }
}
