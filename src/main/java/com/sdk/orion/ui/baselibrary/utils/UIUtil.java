/*
 * Helpers for one activity: whether it is gone (null, finishing or destroyed), hiding its soft
 * keyboard, and whether it is on top of the most recent running task. isForeground checks
 * isActivityFinish first, so a closing activity never counts as foreground.
 */
package com.sdk.orion.ui.baselibrary.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

/**
 * Activity state and keyboard helpers.
 */
public class UIUtil {

    public static boolean isActivityFinish(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        // The focused view is preferred; the decor view stands in when nothing has focus, since a
        // window token is needed either way.
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Whether the activity is the one on top of its task.
     */
    public static boolean isForeground(Activity activity) {
        if (isActivityFinish(activity)) {
            return false;
        }
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        // Only the most recent task is fetched. Its top activity is compared by class name, so any
        // instance of the same class on top matches.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) {
            return false;
        }
        ComponentName top = tasks.get(0).topActivity;
        return top != null && activity.getClass().getName().equals(top.getClassName());
    }
}
