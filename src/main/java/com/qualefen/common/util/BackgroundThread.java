package com.qualefen.common.util;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * One shared worker thread for short jobs off the main thread.
 */
public class BackgroundThread {
    private static Handler handler;

    private static synchronized Handler getHandler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("qualefen-bg");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }

    public static void post(Runnable runnable) {
        getHandler().post(runnable);
    }
}
