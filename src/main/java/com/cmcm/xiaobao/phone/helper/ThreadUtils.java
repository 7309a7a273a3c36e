/*
 * Hands out two lazily created handlers, one on the main looper and one on a background
 * HandlerThread started on first use; LazyValue makes each one a single instance shared by all
 * callers.
 */
package com.cmcm.xiaobao.phone.helper;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

/**
 * 线程辅助类
 */
public class ThreadUtils {
    private static LazyValue<Handler> mainHandler = new LazyValue<Handler>() {
        @Override
        protected Handler create() {
            return createHandler();
        }

        protected Handler createHandler() {
            return new Handler(Looper.getMainLooper());
        }
    };

    private static LazyValue<Handler> bgHandler = new LazyValue<Handler>() {
        @Override
        protected Handler create() {
            return createHandler();
        }

        protected Handler createHandler() {
            // The thread is started before getLooper(), which waits until the looper exists;
            // nothing here quits it, so it runs for the life of the process.
            HandlerThread t = new HandlerThread("BgThread",
                    Process.THREAD_PRIORITY_DEFAULT);
            t.start();
            return new Handler(t.getLooper());
        }
    };

    public static Handler getMainHandler() {
        return mainHandler.get();
    }

    public static Handler getBgHandler() {
        return bgHandler.get();
    }
}
