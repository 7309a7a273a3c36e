package com.qualefen.common.util;

import android.content.Context;

/**
 * Screen width and the horizontal paddings (px) the video view keeps at each side.
 */
public class ScreenMetrics {
    public static float startPadding = 0;
    public static float endPadding = 0;

    public static float getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
