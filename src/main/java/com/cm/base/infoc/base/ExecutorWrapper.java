/*
 * Holds a thread pool with one core thread, at most five threads and a keep-alive of 60000 ms.
 */
package com.cm.base.infoc.base;

import com.cm.base.infoc.TaskExecutor;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public  class ExecutorWrapper  implements TaskExecutor {
    private ThreadPoolExecutor executor;

    public ExecutorWrapper() {
        // The LinkedBlockingQueue is unbounded, so extra tasks wait in the queue and the pool
        // never grows past its core thread.
        executor = new ThreadPoolExecutor(
                1,
                5,
                60 * 1000,
                TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>()
        );
    }
}
