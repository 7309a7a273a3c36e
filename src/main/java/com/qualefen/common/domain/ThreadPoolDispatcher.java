/*
 * Runs use-case work on a bounded thread pool and posts success and error results back to the main
 * thread through a Handler bound to the main Looper. Work enters through execute. If both the pool
 * and its queue are full, the task is dropped after its stack trace is printed, so its callback is
 * never called.
 */
package com.qualefen.common.domain;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.qualefen.common.bean.ErrorResponse;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolDispatcher implements Dispatcher {

    private ThreadPoolExecutor threadPool;
    private static int threadCounter;
    private final Handler mainHandler;

    public ThreadPoolDispatcher() {
        mainHandler = new Handler(Looper.getMainLooper());
        // The pool has 3 core threads, at most 30 threads, and a queue of 3 slots. Extra threads
        // end after 30 idle seconds. The pool grows past 3 threads only once 3 tasks are already
        // waiting, and a task that arrives while 30 threads are busy and 3 tasks are queued is
        // rejected.
        threadPool = new ThreadPoolExecutor(3, 30, 30,
                TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(3),
                new ThreadFactory() {
                    @Override
                    public Thread newThread(@NonNull Runnable runnable) {
                        Thread thread = new Thread(runnable);
                        // Threads are named Interaction-0, Interaction-1 and so on. The counter is
                        // static, so the numbering carries on across dispatcher instances.
                        thread.setName("Interaction" + "-" + threadCounter++);
                        return thread;
                    }
                });
    }

    @Override
    public void execute(Runnable runnable) {
        //线程池拒绝时直接丢弃该任务
        try {
            threadPool.execute(runnable);
        } catch (RejectedExecutionException e) {
            e.printStackTrace();
        }
    }

    @Override
    public <V extends UseCase.ResponseValues> void notifyResponse(final V response,
                                                                  final UseCase.UseCaseCallback<V> callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(response);
            }
        });
    }

    @Override
    public <V extends UseCase.ResponseValues> void notifyError(final ErrorResponse response,
                                                               final UseCase.UseCaseCallback<V> callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(response);
            }
        });
    }
}
