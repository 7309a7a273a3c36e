package com.qualefen.common.util;

import android.content.Context;

/**
 * The application context, as set by {@link AppContext#init}.
 */
public class AppContextHolder {
    public static Context getContext() {
        return AppContext.getContext();
    }
}
