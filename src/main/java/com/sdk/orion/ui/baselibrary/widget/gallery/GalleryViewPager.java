/*
 * Shows a list of URL pages in a ViewPager through a GalleryAdapter, with an optional change of
 * scroll speed, side margins that let neighbouring pages show, and timed auto-scroll. Callers fill
 * the GallerySetter returned by getSetter, and apply takes a setter and runs the scroller, data
 * and auto-scroll steps in that order. Auto-scroll is a delayed message 0 on mHandler. Touch
 * events, window focus and attach/detach stop and restart it; the focus and attach/detach paths
 * skip this when mAlwaysScroll is set. Page-show callbacks fire when a page is selected while the
 * window is visible, and again each time the window becomes visible.
 */
package com.sdk.orion.ui.baselibrary.widget.gallery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import java.lang.reflect.Field;
import java.util.List;

public class GalleryViewPager extends ViewPager {

    /**
     * Created only once a scroll factor other than 1 is applied; until then ViewPager keeps its
     * own scroller.
     */
    private GalleryScroller mScroller;
    private GallerySetter mSetter;
    private GalleryAdapter mPagerAdapter;
    private GalleryHandler mHandler;
    /**
     * Gates page-show reports, so pages selected while the window is hidden are not reported.
     */
    private boolean mWindowVisible = false;
    private OnPageChangeListener mPageShowChangeListener;

    public GalleryViewPager(Context context) {
        this(context, null);
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHandler = new GalleryHandler(this);
        mPagerAdapter = new GalleryAdapter(getContext());
        mSetter = new GallerySetter(this);
    }

    public GallerySetter getSetter() {
        return mSetter;
    }

    /**
     * The data step must come before the auto-scroll step, because that step sets the adapter and
     * reads its page count to decide whether to schedule a scroll.
     */
    void apply(GallerySetter setter) {
        applyScroller(setter);
        applyData(setter);
        applyAutoScroll(setter);
    }

    private void applyScroller(GallerySetter setter) {
        // A factor of exactly 1 leaves ViewPager's own scroller and speed untouched.
        if (setter == null || 1f == setter.mScrollFactor) {
            return;
        }

        setScrollerIfNeeded();

        mScroller.setFactor(setter.mScrollFactor);
    }

    /**
     * Replaces ViewPager's private mScroller field with a GalleryScroller built on ViewPager's
     * static sInterpolator (read with get(null) because it is static). This runs once per view,
     * and any exception is printed rather than rethrown.
     */
    private void setScrollerIfNeeded() {
        if (mScroller != null) return;

        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            mScroller = new GalleryScroller(getContext(),
                    (Interpolator) interpolatorField.get(null));
            scroller.set(this, mScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty URL list leaves the adapter, click listener and page-show listener as they
     * were.
     */
    private void applyData(GallerySetter setter) {
        if (setter == null
                || setter.mUrls == null
                || setter.mUrls.size() == 0) {
            return;
        }
        // With a single URL the margin is 0, which applyMargin ignores, so the one page fills the
        // width.
        applyMargin(setter.mUrls.size() == 1 ? 0 : mSetter.mMarginPx);
        mPagerAdapter.initData(setter.mUrls);
        mPagerAdapter.setPageClickListener(setter.mListener);

        // The page-change listener of an earlier applyData is replaced, so a page show is reported once.
        if (mPageShowChangeListener != null) {
            removeOnPageChangeListener(mPageShowChangeListener);
            mPageShowChangeListener = null;
        }
        if (setter.mPageShowListener != null) {
            mPageShowChangeListener = new OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    if (mWindowVisible) {
                        setter.mPageShowListener.onPageShow(mPagerAdapter.getRealPosition(position));
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            };
            addOnPageChangeListener(mPageShowChangeListener);
        }
    }

    /**
     * For margin m the pager gets 2m left and right margins, and clipping is turned off on the
     * pager and its parent so neighbours draw into that space. The offscreen limit of 1 keeps
     * those neighbours built. For example, m = 10 gives 20 px each side. The margins are set only
     * when layout params are already MarginLayoutParams.
     */
    private void applyMargin(int margin) {
        if (margin == 0) return;

        setOffscreenPageLimit(1);
        if (getParent() != null && getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).setClipChildren(false);
        }
        setClipChildren(false);

        if (getLayoutParams() instanceof MarginLayoutParams) {
            ((MarginLayoutParams) getLayoutParams()).setMargins(margin * 2, 0, margin * 2, 0);
            requestLayout();
        }

        mPagerAdapter.setInnerPadding(margin);
    }

    /**
     * The adapter is prepared and set, and the start item taken from currentItem(0), even when the
     * setter is null.
     */
    private void applyAutoScroll(GallerySetter setter) {
        mPagerAdapter.prepare();
        setAdapter(mPagerAdapter);
        setCurrentItem(mPagerAdapter.currentItem(0));
        if (setter == null) {
            return;
        }

        startAutoScroll(setter);
    }

    private void startAutoScroll(GallerySetter setter) {
        if (setter == null) {
            return;
        }

        // Removing any pending message first means repeated starts never queue more than one
        // scroll.
        stopAutoScroll();
        if (mPagerAdapter != null
                && mPagerAdapter.getCount() > 1
                && setter.mAutoScroll) {
            mHandler.sendEmptyMessageDelayed(0, setter.mIntervalInMillis);
        }

    }

    public void stopAutoScroll() {
        mHandler.removeMessages(0);
    }

    /**
     * Compares by List.equals, which is element-wise and order-sensitive; a null argument also
     * yields true.
     */
    public boolean needUpdate(List<String> urls) {
        return mSetter.mUrls == null
                || mSetter.mUrls.size() == 0
                || !mSetter.mUrls.equals(urls);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mSetter != null && !mSetter.mAlwaysScroll) {
            stopAutoScroll();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mSetter != null && !mSetter.mAlwaysScroll) {
            startAutoScroll();
        }
    }

    public void startAutoScroll() {
        startAutoScroll(mSetter);
    }

    /**
     * On down and move the parent is asked not to intercept, so an enclosing scroll container
     * cannot take the swipe; up and cancel hand control back.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 拦截ParentView事件
        if (getParent() != null && getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) getParent();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    parent.requestDisallowInterceptTouchEvent(true);
                    break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    parent.requestDisallowInterceptTouchEvent(false);
                    break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Auto-scroll pauses while a finger is down and restarts on release; the restart still
        // schedules only when mAutoScroll is set.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                stopAutoScroll();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startAutoScroll();
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (mSetter != null && !mSetter.mAlwaysScroll) {
            if (hasWindowFocus) {
                startAutoScroll();
            } else {
                stopAutoScroll();
            }
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // On becoming visible with at least one page, the current page is reported once.
        mWindowVisible = (visibility == View.VISIBLE);
        if (mWindowVisible && mPagerAdapter.getCount() > 0
                && mSetter.mPageShowListener != null) {
            mSetter.mPageShowListener.onPageShow(mPagerAdapter.getRealPosition(getCurrentItem()));
        }
    }
}
