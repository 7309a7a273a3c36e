/*
 * Reads display sizes and density from a context's resources, and the screen state from
 * PowerManager.
 */
package com.qualefen.common.util;

import android.content.Context;
import android.os.PowerManager;
import android.util.DisplayMetrics;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to nearest: 10 dp at density 2.75 is 27.5, giving 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Whether the device screen is on.
     */
    public static boolean isScreenOn() {
        PowerManager pm = (PowerManager) AppContext.getContext().getSystemService(Context.POWER_SERVICE);
        // isInteractive is true while the screen is on; a missing service gives false.
        return pm != null && pm.isInteractive();
    }
}
