/*
 * Draws a full-screen tint, then hands the current item's target, an animated value from 0 to 1
 * and an erasing paint to that item's painter. OverlayBuilder drives it. fadeIn and fadeOut
 * animate the view's alpha. animateItemIn and animateItemOut replace the shared item animator,
 * whose value both onDraw and the click handler read. Background clicks reach the builder only
 * when an item animation has finished at a value above 0.
 */
package com.qualefen.robotkidmobile.widget.overlay;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;

import com.qualefen.robotkidmobile.widget.overlay.item.OverlayItem;

@SuppressLint("ViewConstructor")
class OverlayView extends FrameLayout {

    private final Paint backgroundPaint = new Paint();
    private final Paint clearPaint = new Paint();
    @ColorRes private int backgroundColor;
    private ValueAnimator animator;
    private OverlayItem currentItem;

    public OverlayView(@NonNull Context context, @ColorRes int backgroundColor,
                       final OnBackgroundClickListener listener) {
        super(context, null);
        this.backgroundColor = backgroundColor;

        bringToFront();

        // ViewGroups skip onDraw by default; turning that off lets the tint and the cut-out be
        // drawn.
        setWillNotDraw(false);
        // Draws into a layer of its own, so pixels erased with the CLEAR paint become transparent
        // within this view.
        setLayerType(LAYER_TYPE_HARDWARE, null);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        setLayoutParams(new LayoutParams(
 LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are dropped before any item has been animated, while an item animation is
                // running, and after an item has been animated out to 0.
                if (animator == null) return;
                if (animator.isRunning()) return;
                if ((float) animator.getAnimatedValue() <= 0) return;
                if (listener != null) listener.onBackgroundClick();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The color is resolved on every draw and painted over the whole view before the item
        // erases its part.
        backgroundPaint.setColor(ContextCompat.getColor(getContext(), backgroundColor));
        canvas.drawRect(0, 0, getWidth(), getHeight(), backgroundPaint);
        if (animator == null) return;
        // During the overlay fade-in no item is set yet, so only the tint is drawn.
        if (currentItem == null) return;
        currentItem.getPainter().draw(canvas, currentItem.getTarget(),
                (float) animator.getAnimatedValue(), clearPaint);
    }

    void fadeIn(long duration, TimeInterpolator interpolator, OverlayAnimatorListener listener) {
        // The local animator animates alpha and leaves the item animator field alone, so clicks
        // are still governed by item animations.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "alpha", 0, 1);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.addListener(listener);
        animator.start();
    }

    void fadeOut(long duration, TimeInterpolator interpolator, OverlayAnimatorListener listener) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "alpha", 1, 0);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.addListener(listener);
        animator.start();
    }

    /**
     * Runs from 0 to 1 and invalidates on every frame so onDraw passes the growing value to the
     * painter. The listener's start hook is where the builder fires onItemShow.
     */
    void animateItemIn(OverlayItem item, OverlayAnimatorListener listener) {
        currentItem = item;
        animator = ValueAnimator.ofFloat(0, 1);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                invalidate();
            }
        });
        animator.setInterpolator(item.getInterpolator());
        animator.setDuration(item.getDuration());
        animator.addListener(listener);
        animator.start();
    }

    void animateItemOut(OverlayAnimatorListener listener) {
        // Without a current item nothing runs and the listener never fires, so the builder does
        // not advance.
        if (currentItem == null) return;
        animator = ValueAnimator.ofFloat(1, 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                invalidate();
            }
        });
        animator.addListener(listener);
        animator.setInterpolator(currentItem.getInterpolator());
        animator.setDuration(currentItem.getDuration());
        animator.start();
    }
}
