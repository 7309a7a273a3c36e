package com.qualefen.common.util;

import android.widget.PopupWindow;

public class PopupUtils {
    /**
     * Dismisses popup when it is showing; null is ignored.
     */
    public static void dismissPopup(PopupWindow popup) {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }
}
