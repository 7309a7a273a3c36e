/*
 * Stand-in for SwipeRevealLayout 1.4.x (com.chauthai.swipereveallayout, not served): a row whose
 * main view (the last child) slides left on a horizontal swipe to show the view behind it (the
 * first child); a swipe right closes it. setLockDrag(true) keeps it shut.
 */
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Opens or shuts only when a swipe is released, moving the last child by the first child's width
 * at once; the row never follows the finger.
 */
public class SwipeRevealLayout extends FrameLayout {

    private boolean lockDrag;
    private boolean opened;
    private float downX;

    public SwipeRevealLayout(Context context) {
        super(context);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLockDrag(boolean lock) {
        lockDrag = lock;
        if (lock) {
            close(false);
        }
    }

    public boolean isOpened() {
        return opened;
    }

    /**
     * The animation argument is ignored here, while the library animates when it is true.
     */
    public void open(boolean animation) {
        if (getChildCount() < 2) {
            return;
        }
        opened = true;
        getChildAt(getChildCount() - 1).setTranslationX(-getChildAt(0).getWidth());
    }

    public void close(boolean animation) {
        opened = false;
        if (getChildCount() > 0) {
            getChildAt(getChildCount() - 1).setTranslationX(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (lockDrag) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        }
        return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > slop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (lockDrag) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - downX;
            if (dx < -slop()) {
                open(true);
            } else if (dx > slop()) {
                close(true);
            }
        }
        return true;
    }

    private float slop() {
        return 16 * getResources().getDisplayMetrics().density;
    }
}
