/*
 * Static factories for the mini player's animations: an endless one-second spin about the view's
 * centre, show and hide slides of half the parent's height, and show and hide value animators that
 * move a view's Y by TRANS_HEIGHT over 800 ms. Each call returns a new animation that the caller
 * must start.
 */
package com.sdk.orion.ui.baselibrary.miniplayer.ui;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

/**
 * description：播放器动画工具类
 */

public class OrionAnimUtils {

    /**
     * Distance the value animators move the view, in pixels, the unit View.setY uses.
     */
    public static final int TRANS_HEIGHT = 500;

    public static RotateAnimation getRotateAnimation() {
        // Spins from 0 to 360 degrees about the view's centre, linearly and without end, so it
        // keeps turning until it is cleared.
        RotateAnimation rotateAnimation = new RotateAnimation(0F, 360F, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setStartOffset(10);
        return rotateAnimation;
    }

    public static TranslateAnimation getShowAnim(View view) {
        // Slides up from half the parent's height below into place. Fill-after keeps the view at
        // the end point.
        TranslateAnimation translateAnimation =
                new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0,
                        Animation.RELATIVE_TO_PARENT, 0,

                        Animation.RELATIVE_TO_PARENT, 0.5f,
                        Animation.RELATIVE_TO_PARENT, 0);
        translateAnimation.setDuration(800);
        translateAnimation.setFillAfter(true);
        return translateAnimation;
    }

    public static TranslateAnimation getHideAnim(View view) {
        // The reverse of getShowAnim: it ends half the parent's height lower and stays there
        // because of fill-after.
        TranslateAnimation translateAnimation =
                new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0,
                        Animation.RELATIVE_TO_PARENT, 0,

                        Animation.RELATIVE_TO_PARENT, 0,
                        Animation.RELATIVE_TO_PARENT, 0.5f);
        translateAnimation.setDuration(800);
        translateAnimation.setFillAfter(true);
        return translateAnimation;
    }

    /**
     * Start and end are read from view.getY() at creation, so building it while another move runs
     * starts from the mid-way point. For example, Y 1200 animates to 700.
     */
    public static ValueAnimator getShowValueAnimator(final View view) {
        //向上移动TRANS_HEIGHT
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(view.getY(), view.getY() - TRANS_HEIGHT);
        valueAnimator.setDuration(800);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setY((Float) animation.getAnimatedValue());
                view.invalidate();
            }
        });
        return valueAnimator;
    }

    /**
     * Mirror of the show animator: from the current Y down to Y plus TRANS_HEIGHT.
     */
    public static ValueAnimator getHideValueAnimator(final View view) {
        //向下移动TRANS_HEIGHT
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(view.getY(), view.getY() + TRANS_HEIGHT);
        valueAnimator.setDuration(800);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setY((Float) animation.getAnimatedValue());
                view.invalidate();
            }
        });
        return valueAnimator;
    }
}
