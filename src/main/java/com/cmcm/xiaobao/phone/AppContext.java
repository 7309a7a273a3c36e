/*
 * Keeps one process-wide Context in a public static field that callers assign directly and
 * getContext returns as is.
 */
package com.cmcm.xiaobao.phone;

import android.content.Context;

public class AppContext {
    public static Context context;

    public static Context getContext() {
        return AppContext.context;
    }
}
