package com.qualefen.common.util;

import android.content.Context;

/**
 * dp to px against the display of the context set at start (the application context until
 * setContext is called).
 */
public class DisplayUtils {
    private static Context context;

    public static void setContext(Context c) {
        context = c.getApplicationContext() != null ? c.getApplicationContext() : c;
    }

    public static int dpToPx(float dp) {
        Context c = context != null ? context : AppContext.getContext();
        return (int) (dp * c.getResources().getDisplayMetrics().density + 0.5f);
    }
}
