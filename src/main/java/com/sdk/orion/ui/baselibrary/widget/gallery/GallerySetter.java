/*
 * Collects gallery options in package-visible fields and hands itself to the pager's apply(),
 * which reads them. Nothing reaches the pager before apply() is called. Defaults are no margin,
 * scroll factor 1, no auto scroll and a 3000ms tick.
 */
package com.sdk.orion.ui.baselibrary.widget.gallery;

import java.util.List;

/**
 * Settings of a GalleryViewPager, chained and then applied with apply().
 */
public class GallerySetter {

    private final GalleryViewPager mPager;

    List<String> mUrls;
    OnPageClickListener mListener;
    OnPageShowListener mPageShowListener;
    double mScrollFactor = 1;
    int mMarginPx;
    boolean mAutoScroll;
    boolean mAlwaysScroll;
    /**
     * Read on every tick by GalleryHandler to schedule the next page change.
     */
    long mIntervalInMillis = 3000;

    public GallerySetter(GalleryViewPager pager) {
        mPager = pager;
    }

    /** Gap between pages, in pixels; neighbours peek in by twice as much. */
    public GallerySetter setGalleryMargin(int marginPx) {
        mMarginPx = marginPx;
        return this;
    }

    public GallerySetter setScrollFactor(double scrollFactor) {
        mScrollFactor = scrollFactor;
        return this;
    }

    public GallerySetter setUrls(List<String> urls) {
        // Keeps the caller's list itself, not a copy.
        mUrls = urls;
        return this;
    }

    /** Keep scrolling while the gallery is off screen. */
    public GallerySetter setAlwaysScroll(boolean alwaysScroll) {
        mAlwaysScroll = alwaysScroll;
        return this;
    }

    public GallerySetter setAutoScroll(boolean autoScroll) {
        mAutoScroll = autoScroll;
        return this;
    }

    public GallerySetter setIntervalInMillis(long intervalInMillis) {
        mIntervalInMillis = intervalInMillis;
        return this;
    }

    public GallerySetter setOnPagerClickListener(OnPageClickListener listener) {
        mListener = listener;
        return this;
    }

    public GallerySetter setOnPageShowListener(OnPageShowListener listener) {
        mPageShowListener = listener;
        return this;
    }

    public void apply() {
        // Passes this setter to the pager, which applies the collected options.
        mPager.apply(this);
    }
}
