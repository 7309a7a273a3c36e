/*
 * Caches the default display's metrics, read once through the WindowManager of the
 * SmartHomeManager context.
 */
package com.cmcm.xiaobao.phone.helper;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.cmcm.xiaobao.phone.smarthome.core.SmartHomeManager;

public class DisplayUtils {

    /**
     * Read when the class is first loaded, so SmartHomeManager should hold its context before this
     * class is first used.
     */
    private static Context context = SmartHomeManager.getInstance().getContext();

    private static DisplayMetrics metrics = null;

    public static DisplayMetrics getDisplayMetrics() {
        if (metrics == null) {
            metrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // Filled once; later calls return the same object without reading the display again.
            wm.getDefaultDisplay().getMetrics(metrics);
        }
        return metrics;
    }

}
