/*
 * Shows messages through one shared long-duration Toast made from the SmartHomeManager context, so
 * a new message replaces the text of the current one instead of queueing another.
 */
package com.cmcm.xiaobao.phone.helper;

import android.text.TextUtils;
import android.widget.Toast;

import com.cmcm.xiaobao.phone.smarthome.core.SmartHomeManager;

/**
 * Toast
 */
public class ToastUtils {

    private static Toast toast = null;
    public static synchronized Toast getToast() {
        if (toast == null) {
            toast = Toast.makeText(SmartHomeManager.getInstance().getContext(), "", Toast.LENGTH_LONG);
        }
        return toast;
    }

    public static void showToastResId(int resId) {
        getToast().setText(resId);
        getToast().show();
    }

    public static void showToastText(String text) {
        // Null or empty text is ignored.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        getToast().setText(text);
        getToast().show();
    }

}
