/*
 * Stores the Context passed to init for app-wide use; getContext returns null until init has run.
 * init also checks, ignoring case, whether this process has one fixed name.
 */
package com.qualefen.common.util;

import android.content.Context;

/**
 * <p>
 * 全局上下文
 */
public class AppContext {

    private static Context context;
    private static final String TAG = "aa";
    private static boolean isCoreService = false;

    public static void init(Context c) {
        context = c;
        final String processName = ProcessUtils.getProcessName(c);
        isCoreService = "com.qualefen.coreservice".equalsIgnoreCase(processName);
    }

    public static Context getContext() {
        return context;
    }
}
