package com.sdk.orion.ui.baselibrary.miniplayer.ui.fullscreen;

import android.view.View;
import android.view.ViewGroup;

/**
 * View measuring and margin helpers for the full screen player.
 */
public class ViewUtils {

    /**
     * Height the view wants when measured without limits, for use before layout.
     */
    public static int getHeight(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredHeight();
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }
}
