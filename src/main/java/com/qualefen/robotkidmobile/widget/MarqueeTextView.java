/*
 * TextView whose only change is to report itself as focused at all times. TextView runs a marquee
 * only for a focused or selected view, so marquee-ellipsized text scrolls without this view really
 * holding input focus.
 */
package com.qualefen.robotkidmobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextView extends TextView {
    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Always reports focus so the marquee keeps scrolling
    @Override
    public boolean isFocused() {
        return true;
    }

}
