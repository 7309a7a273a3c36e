/*
 * Scroller for the gallery pager that multiplies each requested duration by mFactor, which stays 1
 * until setFactor is called.
 */
package com.sdk.orion.ui.baselibrary.widget.gallery;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * The gallery's page scroller: durations stretched by a factor.
 */
public class GalleryScroller extends Scroller {

    private double mFactor = 1;

    public GalleryScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setFactor(double factor) {
        mFactor = factor;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Factor 1.5 on a 200ms scroll gives 300ms; the cast cuts any fraction.
        super.startScroll(startX, startY, dx, dy, (int) (duration * mFactor));
    }
}
