/*
 * Provides shared threading entry points: a worker thread pool, a Handler on the main looper and a
 * Handler on a dedicated background HandlerThread, each built in a LazyValue create() override and
 * returned through get().
 */
package com.sdk.orion.ui.baselibrary.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.cmcm.xiaobao.phone.helper.LazyValue;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class Executors {

    /**
     * Counter that names worker threads SmartHome-0, SmartHome-1 and so on.
     */
    private static int mThreadCount = 0;

    private static LazyValue<ExecutorService> WORKER_EXECUTORS = new LazyValue<ExecutorService>() {
        @Override
        protected ExecutorService create() {
            // Because the LinkedBlockingQueue is unbounded, tasks beyond the 2 core threads wait
            // in the queue rather than starting extra threads.
            return new ThreadPoolExecutor(2, 4,
                    30L, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(),
                    new ThreadFactory() {
                        @Override
                        public Thread newThread(@NonNull Runnable r) {
                            Thread thread = new Thread(r);
                            thread.setName("SmartHome-" + mThreadCount++);
                            return thread;
                        }
                    }
            );
        }
    };

    private static LazyValue<Handler> UI_HANDLER = new LazyValue<Handler>() {
        @Override
        protected Handler create() {
            return new Handler(Looper.getMainLooper());
        }
    };

    private static LazyValue<Handler> BG_HANDLER = new LazyValue<Handler>() {
        @Override
        protected Handler create() {
            HandlerThread handlerThread = new HandlerThread("BgThread");
            // The thread is started before getLooper(), which returns null for a thread that is
            // not running; posts to this Handler then run in order on that one thread.
            handlerThread.start();

            return new Handler(handlerThread.getLooper());
        }
    };

    private Executors() {
    } //工具类不允许外部实例化

    /**
     * 获取线程池
     *
     * @return
     */
    public static ExecutorService getExecutor() {
        return WORKER_EXECUTORS.get();
    }

    /**
     * 获取UI线程Handler，post的Runnable都将运行在UI线程中
     *
     * @return
     */
    public static Handler getUiHandler() {
        return UI_HANDLER.get();
    }

    /**
     * 获取Background线程Handler，post的Runnable都将运行在一个单独的HandlerThread中
     *
     * @return
     */
    public static Handler getBgHandler() {
        return BG_HANDLER.get();
    }
}
