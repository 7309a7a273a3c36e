package com.cmcm.xiaobao.phone.smarthome.widget.springview.util;

import android.content.Context;

public class DpConverter {

    /**
     * dp in pixels at the context's density, rounded to the nearest pixel.
     */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
