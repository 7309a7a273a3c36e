/*
 * Shows a short toast centred on the screen, using the context from AppContext, so AppContext.init
 * must have run first. The int overload looks up the string resource before showing it.
 */
package com.qualefen.common.util;

import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {

    public static void showToast(String content) {
        Toast toast = Toast.makeText(AppContext.getContext(), content, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
    }

    public static void showToast(int resId) {
        showToast(AppContext.getContext().getString(resId));
    }
}
