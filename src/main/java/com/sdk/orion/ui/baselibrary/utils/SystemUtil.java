package com.sdk.orion.ui.baselibrary.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.sdk.orion.ui.baselibrary.BaseApp;

/**
 * Screen facts of the phone.
 */
public class SystemUtil {

    /**
     * The size of the default display's app area (without the navigation bar), which the
     * keyboard checks compare with the visible frame; the resources' metrics when there is no
     * window manager.
     */
    public static DisplayMetrics getScreenSize() {
        DisplayMetrics dm = new DisplayMetrics();
        Context context = BaseApp.getAppContext();
        WindowManager wm = context == null ? null : (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
        } else {
            dm.setTo(Resources.getSystem().getDisplayMetrics());
        }
        return dm;
    }
}
