/*
 * Treats an activity as usable when it is non-null and not finishing.
 */
package com.qualefen.common.util;

import android.app.Activity;

public class ActivityUtils {
    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing();
    }
}
