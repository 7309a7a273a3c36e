/*
 * Base screen that wraps each subclass layout in a shared root together with a full-screen loading
 * overlay, and drives that overlay with a pulsing, spinning animation. Subclasses supply their
 * layout through getLayoutId and call showProgress and finishPage to show and hide the overlay.
 * Both methods depend on onCreate having built the views first.
 */
package com.qualefen.robotkidmobile;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import com.qualefen.robotkidmobile.widget.LoadingView;

public abstract class BaseActivity extends com.qualefen.common.base.BaseActivity {

    private LoadingView loadingView;
    private AnimationSet animationSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The subclass layout is added before the loading view so the overlay is drawn on top of
        // the content.
        ViewGroup root = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.activity_base, null);
        root.addView(LayoutInflater.from(this).inflate(getLayoutId(), null));
        loadingView = new LoadingView(this);
        root.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER));
        setContentView(root);

        // Passing true makes both child animations share the set's 400 ms duration and linear
        // interpolator.
        animationSet = new AnimationSet(true);
        animationSet.setDuration(400);
        animationSet.setInterpolator(new LinearInterpolator());
        animationSet.setRepeatCount(Animation.INFINITE);
        // Scales from half size to full size about the view's centre; the REVERSE repeat makes it
        // shrink back, so it pulses while it rotates.
        final ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1, 0.5f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        // One full turn about the centre, restarting on each cycle.
        final RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(rotateAnimation);
    }

    public void showProgress() {
        loadingView.setVisibility(View.VISIBLE);
        // The animation restarts on every call; finishPage clears it before hiding the view.
        loadingView.startAnimation(animationSet);
    }

    public void finishPage() {
        loadingView.clearAnimation();
        loadingView.setVisibility(View.GONE);
    }

    @LayoutRes
    protected abstract int getLayoutId();

    @Override
    public boolean isFinishing() {
        // Also reports a destroyed activity as finishing, so callers that check isFinishing skip
        // work on it.
        return super.isFinishing() || isDestroyed();
    }
}
