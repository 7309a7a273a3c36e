/*
 * Throttles clicks per object: check() accepts a call only when more than 1000 ms passed since the
 * last accepted call for the same object, with one static state shared by all callers.
 */
package com.sdk.orion.ui.baselibrary.utils;

import java.lang.ref.WeakReference;

/**
 * 描述：双击时间检测器
 */
public class DoubleClickChecker {

    private static WeakReference<Object> reference;
    private static long lastClickTime = 0;
    private static final long MIN_INTERVAL_TIME = 1000;

    public static boolean check(Object who) {

        // A different or collected object resets the timer, so its first click always passes.
        if (reference == null || reference.get() == null || !reference.get().equals(who)) {
            lastClickTime = 0;
            reference = new WeakReference<Object>(who);
        }

        long currentClickTime = System.currentTimeMillis();

        boolean isLegal = currentClickTime - lastClickTime > MIN_INTERVAL_TIME;


        // Only accepted clicks move the timer: after one accepted at 0 ms, a click at 600 ms is
        // rejected and one at 1200 ms accepted.
        if (isLegal) {
            lastClickTime = currentClickTime;
        }

        return isLegal;

    }
}
