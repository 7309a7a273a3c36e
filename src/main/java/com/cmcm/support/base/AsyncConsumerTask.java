/*
 * Adapts AsyncQueue to a producer and consumer API. The Builder sets the queue's wait time and
 * wraps the ConsumerCallback in an AsyncQueue.Consumer, build creates the queue, and addProduct
 * offers each element to it.
 */
package com.cmcm.support.base;

import com.cm.base.infoc.base.AsyncQueue;

/**
 * A queue consumed by one worker thread, on the reporter's AsyncQueue.
 */
public class AsyncConsumerTask<E> {
    public interface ConsumerCallback<E> {
        void consumeProduct(E product);
    }

    public static class Builder<E> {
        private final AsyncQueue.Builder<E> queue = new AsyncQueue.Builder<>();

        public Builder<E> mWaitTime(int ms) {
            queue.setWaitTime(ms);
            return this;
        }

        public Builder<E> mCallback(final ConsumerCallback<E> callback) {
            queue.setConsumer(new AsyncQueue.Consumer<E>() {
                @Override
                public void accept(E element) {
                    callback.consumeProduct(element);
                }
            });
            return this;
        }

        public AsyncConsumerTask<E> build() {
            return new AsyncConsumerTask<>(queue.build());
        }
    }

    private final AsyncQueue<E> queue;

    /**
     * Private, so instances come only from Builder.build.
     */
    private AsyncConsumerTask(AsyncQueue<E> queue) {
        this.queue = queue;
    }

    /**
     * Delegates straight to the queue's offer, and nothing here checks for null.
     */
    public void addProduct(E product) {
        queue.offer(product);
    }
}
