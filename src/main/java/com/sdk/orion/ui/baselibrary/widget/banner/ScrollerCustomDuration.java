/*
 * Scroller that multiplies every requested scroll duration by a factor, so a pager driving it
 * animates page changes slower or faster.
 */
package com.sdk.orion.ui.baselibrary.widget.banner;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Scroller whose scroll durations are stretched by a factor (1 keeps ViewPager's own speed).
 */
public class ScrollerCustomDuration extends Scroller {

    private double mScrollFactor = 1;

    public ScrollerCustomDuration(Context context) {
        super(context);
    }

    public ScrollerCustomDuration(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setScrollDurationFactor(double scrollFactor) {
        mScrollFactor = scrollFactor;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Factor 2 turns a 250ms scroll into 500ms; the cast drops any fraction.
        super.startScroll(startX, startY, dx, dy, (int) (duration * mScrollFactor));
    }
}
