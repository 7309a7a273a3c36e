/*
 * Tracks a visible height and a refresh state while the list is pulled. onMove grows or shrinks
 * the height and flips between NORMAL and RELEASE_TO_REFRESH around the 50dp threshold.
 * releaseAction either starts REFRESHING and animates to that threshold, or animates back to zero;
 * refreshComplete animates the header closed. The default spinner and zero-height layout params
 * are created the first time the height or style is set, unless children already exist.
 */
package com.sdk.orion.ui.baselibrary.widget.xrecyclerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.sdk.orion.ui.baselibrary.utils.DimenUtils;

/**
 * Pull-to-refresh header of an XRecyclerView. Its height follows the pull; released past
 * getRefreshHeight() it enters STATE_REFRESHING until refreshComplete(). This default shows a
 * spinner; list widgets give their own look by overriding.
 */
public class BaseRefreshHeader extends LinearLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_RELEASE_TO_REFRESH = 1;
    public static final int STATE_REFRESHING = 2;
    public static final int STATE_DONE = 3;

    private int mState = STATE_NORMAL;
    private int mVisibleHeight;

    public BaseRefreshHeader(Context context) {
        super(context);
    }

    public BaseRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing once any child exists, so this setup runs at most once.
     */
    private void ensureDefaultView() {
        if (getChildCount() == 0) {
            setGravity(Gravity.CENTER);
            addView(new ProgressBar(getContext()), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        }
    }

    public void setProgressStyle(int style) {
        ensureDefaultView();
    }

    public void setArrowImageView(int resid) {
    }

    protected int getRefreshHeight() {
        return DimenUtils.dp2px(50);
    }

    public void setState(int state) {
        mState = state;
    }

    public int getState() {
        return mState;
    }

    public void setVisibleHeight(int height) {
        ensureDefaultView();
        // Negative heights are clamped to 0; without layout params only the stored value changes.
        mVisibleHeight = Math.max(0, height);
        if (getLayoutParams() != null) {
            getLayoutParams().height = mVisibleHeight;
            requestLayout();
        }
    }

    public int getVisibleHeight() {
        return mVisibleHeight;
    }

    public void onMove(float delta) {
        // A closed header only opens on a downward pull (positive delta); once it is open, upward
        // pulls shrink it.
        if (getVisibleHeight() > 0 || delta > 0) {
            setVisibleHeight((int) delta + getVisibleHeight());
            // While REFRESHING or DONE the state is left alone; at 60dp with a 50dp threshold, a
            // pull sets RELEASE_TO_REFRESH.
            if (getState() <= STATE_RELEASE_TO_REFRESH) {
                setState(getVisibleHeight() > getRefreshHeight() ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
            }
        }
    }

    /**
     * @return true when the release starts a refresh
     */
    public boolean releaseAction() {
        boolean refresh = false;
        // Released at 60dp, the header enters REFRESHING, animates to 50dp and returns true.
        // Released at 40dp or during a refresh, it returns false and animates to 0 or back to
        // 50dp.
        if (getVisibleHeight() > getRefreshHeight() && getState() < STATE_REFRESHING) {
            setState(STATE_REFRESHING);
            refresh = true;
        }
        animateHeight(getState() == STATE_REFRESHING ? getRefreshHeight() : 0);
        return refresh;
    }

    public void refreshComplete() {
        setState(STATE_DONE);
        animateHeight(0);
        // Both states are set before the 300ms close animation ends, so getState reads NORMAL
        // while the header is still shrinking.
        setState(STATE_NORMAL);
    }

    private void animateHeight(int dest) {
        ValueAnimator animator = ValueAnimator.ofInt(getVisibleHeight(), dest);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the height back through setVisibleHeight, which resizes the
                // view.
                setVisibleHeight((int) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
