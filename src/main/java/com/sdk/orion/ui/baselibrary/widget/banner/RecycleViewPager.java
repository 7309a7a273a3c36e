/*
 * Swaps ViewPager's internal scroller for a ScrollerCustomDuration so the duration of page changes
 * can be scaled at runtime, and reports finger down and up to an optional listener.
 * SkillBannerView uses those touch callbacks to pause and resume its auto-scroll. The reflection
 * runs once, in the constructor chain, before any paging happens.
 */
package com.sdk.orion.ui.baselibrary.widget.banner;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import java.lang.reflect.Field;

/**
 * <pre>
 *     desc  : 可控制滑动的ViewPager
 * </pre>
 */

public class RecycleViewPager extends ViewPager {

    private OnTouchPagerListener mListener;
    /**
     * Remains null if the reflection in postInitViewPager fails, in which case
     * setScrollDurationFactor does nothing.
     */
    private ScrollerCustomDuration mScroller = null;

    public RecycleViewPager(Context context) {
        this(context, null);
    }

    public RecycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        postInitViewPager();
    }

    /**
     * Reuses ViewPager's own private static interpolator so page changes keep the stock easing. If
     * either field is absent or inaccessible, the exception is swallowed and the default scroller
     * stays.
     */
    private void postInitViewPager() {
        try {
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);

            // get(null) is enough because sInterpolator is a static field.
            mScroller = new ScrollerCustomDuration(getContext(),
                    (Interpolator) interpolator.get(null));
            scroller.set(this, mScroller);
        } catch (Exception e) {}
    }

    /**
     * ViewPager 滑动因子
     * @param scrollFactor 要设置的因子
     */
    public void setScrollDurationFactor(double scrollFactor) {
        if (mScroller != null) {
            mScroller.setScrollDurationFactor(scrollFactor);
        }
    }

    public void setOnTouchPagerListener(OnTouchPagerListener listener) {
        mListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With no listener set, touches pass through unchanged.
        if (mListener == null) {
            return super.dispatchTouchEvent(ev);
        }

        // Only down and up are reported; other actions just dispatch. The event is passed to super
        // in every case, so manual swiping still works.
        if (MotionEventCompat.getActionMasked(ev) == MotionEvent.ACTION_DOWN) {
            // 按下时通知停止滚动
            mListener.onScroll(false);
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            // 抬起时通知恢复滚动
            mListener.onScroll(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * scrollability is false while a finger is down and true once it is lifted.
     */
    public interface OnTouchPagerListener {
        void onScroll(boolean scrollability);
    }

}
