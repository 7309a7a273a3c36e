/*
 * Null-tolerant visibility setters that all go through setViewVisibility, plus soft-keyboard
 * helpers that use the InputMethodManager from the given context.
 */
package com.qualefen.common.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * <p>
 * View可见状态处理工具类、键盘管理工具类
 */
public class ViewUtils {

    public static void hideView(View view) {
        setViewVisibility(view, View.GONE);
    }

    public static void showView(View view) {
        setViewVisibility(view, View.VISIBLE);
    }

    public static void invisibleView(View view) {
        setViewVisibility(view, View.INVISIBLE);
    }

    /**
     * 设置View状态
     *
     * @param view       view
     * @param visibility 状态
     */
    public static void setViewVisibility(View view, int visibility) {
        if (view == null) {
            return;
        }

        // 重复设置出发重绘
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /**
     * 隐藏软键盘
     *
     * @param context
     * @param focusView
     */
    public static void hideKeyboard(Context context, View focusView) {
        // focusView must be non-null. HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with
        // SHOW_FORCED.
        getInputMethodManager(context).hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 强制显示/藏键盘
     * 
     * @param context
     */
    public static void toggleKeyboard(Context context) {
        // Shows the keyboard if it is hidden and hides it if it is shown, with the same
        // HIDE_NOT_ALWAYS rule for hiding.
        getInputMethodManager(context).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private static InputMethodManager getInputMethodManager(Context context) {
        return (InputMethodManager) (context.getSystemService(Context.INPUT_METHOD_SERVICE));
    }
}
