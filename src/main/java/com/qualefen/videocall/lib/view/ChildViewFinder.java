/*
 * Returns the first direct child of a FrameLayout's first child that is an instance of a given
 * class, or null.
 */
package com.qualefen.videocall.lib.view;

import android.view.View;
import android.widget.FrameLayout;

public class ChildViewFinder {
    /**
     * The parent's first child must be a FrameLayout. Turning off its clipping lets the found view
     * draw past its bounds when it is moved or scaled.
     */
    public static View findChildOfClass(FrameLayout parent, Class<?> targetClass) {
        ((FrameLayout) parent.getChildAt(0)).setClipChildren(false);
        ((FrameLayout) parent.getChildAt(0)).setClipToPadding(false);
        for (int i = 0; i < ((FrameLayout) parent.getChildAt(0)).getChildCount(); i ++) {
            View view = ((FrameLayout) parent.getChildAt(0)).getChildAt(i);
            if (targetClass.isInstance(view)) {
                return view;
            }
        }
        return null;
    }
}
