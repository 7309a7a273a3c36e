/*
 * Reuses one lazily created long toast, so each new message replaces the previous text instead of
 * stacking new toasts.
 */
package com.sdk.orion.utils;

import android.widget.Toast;

import com.sdk.orion.orion.OrionClient;

public class ToastUtil {
    static Toast toast;
    public static synchronized Toast getInstance() {
        if (toast == null) {
            toast = Toast.makeText(OrionClient.getOrionContext(), "", Toast.LENGTH_LONG);
        }
        return toast;
    }

    public static void showToast(int msg) {
        // The int is shown as its digits (42 shows "42"); it is not looked up as a string
        // resource.
        getInstance().setText(msg+"");
        getInstance().show();
    }

    public static void showToast(String msg) {
        getInstance().setText(msg);
        getInstance().show();
    }
}
