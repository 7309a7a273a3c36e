/*
 * Runs UseCases through a VideoSyncScheduler, so asynchronous requests execute one by one on its
 * worker thread and can be cancelled by token before they start. Like UseCaseHandler, execute
 * first stores the request values and a wrapping callback on the use case. Success and error
 * results then go through the scheduler's notify methods to the thread that built the scheduler.
 */
package com.qualefen.common.domain;

import android.util.Log;

import com.qualefen.common.bean.ErrorResponse;

public class VideoSyncUseCaseHandler {

    private static VideoSyncUseCaseHandler INSTANCE;

    private final VideoSyncScheduler scheduler;

    public VideoSyncUseCaseHandler(VideoSyncScheduler scheduler) {
        this.scheduler = scheduler;
    }

    public <T extends UseCase.RequestValues, R extends UseCase.ResponseValues> void execute(
            final UseCase<T, R> useCase,  T values, UseCase.UseCaseCallback<R> callback, long delay) {
        useCase.setRequestValues(values);
        useCase.setCallback(new SyncCallbackWrapper<R>(callback, this));
        Log.d("VideoSyncUseCaseHandler", "execute: isSynchronous " + values.isSynchronous());
        // Synchronous requests run on the caller's thread, skip the queue, and cannot be
        // cancelled.
        if (values.isSynchronous()) {
            useCase.execute();
        } else {
            // The parameter named delay is passed to the scheduler as the task's token, not used
            // as a delay. The same number given to cancel removes the task if it has not started:
            // execute(..., 42) followed by cancel(42) returns true only while the task is still
            // waiting in the list.
            scheduler.schedule(new Runnable() {
                @Override
                public void run() {
                    useCase.execute();
                }
            }, delay);
        }

    }

    public boolean cancel(long token) {
        return scheduler.cancel(token);
    }

    private final static class SyncCallbackWrapper<V extends UseCase.ResponseValues> implements
            UseCase.UseCaseCallback<V> {

        private final UseCase.UseCaseCallback<V> callback;
        private final VideoSyncUseCaseHandler handler;

        public SyncCallbackWrapper(UseCase.UseCaseCallback<V> callback,
                                   VideoSyncUseCaseHandler handler) {
            this.callback = callback;
            this.handler = handler;
        }

        @Override
        public void onSuccess(V response) {
            handler.notifyResponse(response, callback);
        }

        @Override
        public void onError(ErrorResponse response) {
            handler.notifyError(response, callback);
        }

    }

    public <V extends UseCase.ResponseValues> void notifyResponse(final V response,
                                                                  final UseCase.UseCaseCallback<V> useCaseCallback) {
        scheduler.notifyResponse(response, useCaseCallback);
    }

    private <V extends UseCase.ResponseValues> void notifyError(ErrorResponse response,
                                                                UseCase.UseCaseCallback<V> callback) {
        scheduler.notifyError(response, callback);
    }

    public static VideoSyncUseCaseHandler getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new VideoSyncUseCaseHandler(new VideoSyncScheduler());
        }
        return INSTANCE;
    }
}
