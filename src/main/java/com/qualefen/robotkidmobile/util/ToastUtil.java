/*
 * Shows short toasts built from a custom layout_toast view through the AppContext context; the
 * resource-id overload resolves the string and delegates.
 */
package com.qualefen.robotkidmobile.util;

import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import com.qualefen.common.util.AppContext;
import com.qualefen.robotkidmobile.R;

public class ToastUtil {

    public static void showToast(@StringRes int resId) {
        showToast(AppContext.getContext().getString(resId));
    }

    public static void showToast(String text) {
        TextView view = (TextView) LayoutInflater.from(AppContext.getContext()).inflate(R.layout.layout_toast, null);
        view.setText(text);
        Toast toast = new Toast(AppContext.getContext());
        // The toast sits 91 dp above the bottom edge, converted to pixels by DisplayUtils for the
        // screen's density.
        toast.setGravity(Gravity.BOTTOM, 0, (int) DisplayUtils.dp2px(AppContext.getContext(), 91.0F));
        toast.setDuration(Toast.LENGTH_SHORT);

        toast.setView(view);
        toast.show();
    }

}
