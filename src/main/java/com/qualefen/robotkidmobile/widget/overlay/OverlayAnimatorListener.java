package com.qualefen.robotkidmobile.widget.overlay;

import android.animation.Animator;

/**
 * An animator listener whose methods do nothing; override the ones you need.
 */
public abstract class OverlayAnimatorListener implements Animator.AnimatorListener {
    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
