/*
 * Turns a colour resource id into an ARGB int through ContextCompat, which picks the lookup that
 * suits the running Android version.
 */
package com.qualefen.robotkidmobile.util;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;

/**
 * Resolves a colour resource against the context's theme.
 */
public class ColorUtils {

    @ColorInt
    public static int getColor(Context context, @ColorRes int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
