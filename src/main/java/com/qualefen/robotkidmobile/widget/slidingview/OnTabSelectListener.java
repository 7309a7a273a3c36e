package com.qualefen.robotkidmobile.widget.slidingview;

/**
 * Hears taps on the tabs of a SlidingTabLayout.
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
