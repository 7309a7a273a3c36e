package com.sdk.orion.ui.baselibrary.utils.keyboardvisibilityevent;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches an activity's layout and tells the listener when the soft keyboard opens or closes: it
 * counts as open while the visible part of the window is more than a quarter shorter than the
 * window.
 */
public class KeyboardVisibilityEvent {

    private static final float KEYBOARD_MIN_RATIO = 0.25f;

    public static void setEventListener(final Activity activity, final KeyboardVisibilityEventListener listener) {
        if (activity == null || listener == null) {
            return;
        }
        final View root = activity.getWindow().getDecorView().getRootView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private final Rect r = new Rect();
            private boolean wasOpened = false;

            @Override
            public void onGlobalLayout() {
                root.getWindowVisibleDisplayFrame(r);
                int height = root.getHeight();
                boolean isOpen = height > 0 && (height - r.bottom) > height * KEYBOARD_MIN_RATIO;
                if (isOpen != wasOpened) {
                    wasOpened = isOpen;
                    listener.onVisibilityChanged(isOpen);
                }
            }
        });
    }
}
