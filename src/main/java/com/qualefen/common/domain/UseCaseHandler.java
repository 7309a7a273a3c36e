/*
 * Starts a UseCase either inline or through a Dispatcher, and wraps the caller's callback so that
 * results reach it through the dispatcher's notify methods, which for ThreadPoolDispatcher means
 * on the main thread. execute stores the request values and the wrapped callback on the use case
 * before running it, because UseCase.execute reads the stored values. getInstance builds one
 * shared handler over a ThreadPoolDispatcher on first use.
 */
package com.qualefen.common.domain;

import com.qualefen.common.bean.ErrorResponse;

/**
 * 启动UseCase的入口，并且负责接收UseCase发送的回调处理。
 * Runs {@link UseCase}s using a {@link Dispatcher}.
 */
public class UseCaseHandler {

    private static UseCaseHandler INSTANCE;

    private final Dispatcher scheduler;

    public UseCaseHandler(Dispatcher scheduler) {
        this.scheduler = scheduler;
    }


    public <T extends UseCase.RequestValues, R extends UseCase.ResponseValues> void execute(
            final UseCase<T, R> useCase, T values, UseCase.UseCaseCallback<R> callback) {
        useCase.setRequestValues(values);
        useCase.setCallback(new CallbackWrapper<R>(callback, this));
        // values must be non-null, since isSynchronous is called on it. Synchronous requests run
        // on the calling thread, but the result still goes through the dispatcher, so with
        // ThreadPoolDispatcher the callback runs later from the main thread's message queue rather
        // than directly.
        if (values.isSynchronous()) {
            useCase.execute();
        } else {
            scheduler.execute(new Runnable() {
                @Override
                public void run() {
                    useCase.execute();
                }
            });
        }

    }

    /**
     * Sends each result from the use case through the handler to the dispatcher, together with the
     * caller's original callback.
     */
    private final static class CallbackWrapper<V extends UseCase.ResponseValues> implements
            UseCase.UseCaseCallback<V> {

        private final UseCase.UseCaseCallback<V> callback;
        private final UseCaseHandler useCaseHandler;

        public CallbackWrapper(UseCase.UseCaseCallback<V> callback, UseCaseHandler useCaseHandler) {
            this.callback = callback;
            this.useCaseHandler = useCaseHandler;
        }

        @Override
        public void onSuccess(V response) {
            useCaseHandler.notifyResponse(response, callback);
        }

        @Override
        public void onError(ErrorResponse response) {
            useCaseHandler.notifyError(response, callback);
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

    public static UseCaseHandler getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new UseCaseHandler(new ThreadPoolDispatcher());
        }
        return INSTANCE;
    }
}
