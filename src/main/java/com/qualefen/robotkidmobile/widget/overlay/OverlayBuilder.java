/*
 * Runs a walkthrough of overlay items over the current activity. show adds a full-screen
 * OverlayView to the decor view and fades it in, and when the fade ends the head of the item list
 * animates in. Each background click, while click-to-advance is on, animates the head out, drops
 * it from the list and shows the next one, hiding the overlay after the last. The list is used up
 * as it goes, so a builder plays its items once. The overlay and activity are held through static
 * weak references shared by every instance, so the latest create and show decide what later calls
 * act on.
 */
package com.qualefen.robotkidmobile.widget.overlay;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.widget.overlay.item.OverlayItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The builder to handle the creation and flow of {@link OverlayItem}s inside of an {@link OverlayView}
 */
public class OverlayBuilder {

    /**
     * Default easing for the overlay fade in and out; item animations take easing from each item.
     */
    private static final TimeInterpolator defaultInterpolator = new DecelerateInterpolator(2);

    private static WeakReference<OverlayView> overlayRef;
    private static WeakReference<Activity> activityRef;

    private ArrayList<? extends OverlayItem> items;
    /**
     * Fade duration in milliseconds for the overlay itself; item animations use each item's own
     * duration.
     */
    private long duration = 1000L;
    private TimeInterpolator interpolator = defaultInterpolator;
    private OverlayCallback callback;
    /**
     * A color resource id, resolved each time the overlay draws.
     */
    private int backgroundColor = R.color.background;
    private boolean clickToAdvance = true;

    private OverlayBuilder(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public static OverlayBuilder create(@NonNull Activity activity) {
        return new OverlayBuilder(activity);
    }

    private static Context getContext() {
        return activityRef.get();
    }

    @Nullable
    private static OverlayView getOverlay() {
        return overlayRef == null ? null : overlayRef.get();
    }

    @SafeVarargs
    public final <T extends OverlayItem> OverlayBuilder setItems(@NonNull T... items) {
        // Copies the varargs into a new list, because items are removed from its front as the
        // walkthrough advances.
        this.items = new ArrayList<>(Arrays.asList(items));
        return this;
    }

    public OverlayBuilder setBackgroundColor(@ColorRes int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public OverlayBuilder setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public OverlayBuilder setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public OverlayBuilder setCallback(@NonNull OverlayCallback callback) {
        this.callback = callback;
        return this;
    }

    public OverlayBuilder setClickToAdvance(boolean clickToAdvance) {
        this.clickToAdvance = clickToAdvance;
        return this;
    }

    public void show() {
        addOverlay();
    }

    /**
     * Fades the overlay out and removes it however many items remain; those items stay in the
     * list.
     */
    public void dismiss() {
        hideOverlay();
    }

    private void addOverlay() {
        // The activity is only weakly referenced and may have been collected, leaving the overlay
        // nowhere to attach.
        if (getContext() == null) {
            throw new RuntimeException("context is null");
        }
        final View decorView = ((Activity) getContext()).getWindow().getDecorView();
        final OverlayView overlay = new OverlayView(getContext(),
                backgroundColor,
                new OnBackgroundClickListener() {
                    @Override
                    public void onBackgroundClick() {
                        // The flag is read at click time, so a later setClickToAdvance still takes
                        // effect.
                        if (clickToAdvance) nextItem();
                    }
                });
        overlayRef = new WeakReference<>(overlay);
        ((ViewGroup) decorView).addView(overlay);
        animateIn();
    }

    // Show current head item
    // This also handles Item Lifecycle
    private void showItem() {
        // Does nothing when there are no items or the overlay is gone. Only index 0 is shown,
        // since nextItem removes each finished item from the front.
        if (items != null && items.size() > 0 && getOverlay() != null) {
            final OverlayItem item = items.get(0);
            final OverlayView overlay = getOverlay();
            // Clears the previous item's view so only the current item's view is inside the
            // overlay.
            overlay.removeAllViews();
            overlay.addView(item.createView());
            overlay.animateItemIn(item,
                    new OverlayAnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            if (item.getItemListener() != null) {
                                item.getItemListener().onItemShow(item);
                            }
                        }
                    });
        }
    }

    // First time overlay is shown
    private void animateIn() {
        if (getOverlay() == null) return;
        // callback.onShow fires as the fade starts, and the first item waits until the fade has
        // finished.
        getOverlay().fadeIn(duration,
                interpolator,
                new OverlayAnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (callback != null) callback.onShow();
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        showItem();
                    }
                });
    }

    private void nextItem() {
        if (items != null && items.size() > 0 && getOverlay() != null) {
            // The head item is removed only after its out animation ends, so it keeps drawing
            // while it shrinks away.
            getOverlay().animateItemOut(
                    new OverlayAnimatorListener() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Stops when the list has already been emptied, so remove(0) is never
                            // called on an empty list.
                            if (items.isEmpty()) {
                                return;
                            }
                           OverlayItem item = items.remove(0);
                            if (item.getItemListener() != null) {
                                item.getItemListener().onItemRemoved(item);
                            }
                            // With items left the next one animates in; after the last one, the
                            // overlay fades out and is removed.
                            if (items.size() > 0) {
                                showItem();
                            } else {
                                hideOverlay();
                            }
                        }
                    }
            );
        }
    }

    private void hideOverlay() {
        if (getOverlay() == null) return;
        getOverlay().fadeOut(duration,
                interpolator,
                new OverlayAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Removal and onHide are both skipped if the activity has been collected
                        // by the time the fade ends.
                        Activity activity = (Activity) getContext();
                        if (activity != null) {
                            ViewGroup decorView = (ViewGroup) (activity).getWindow().getDecorView();
                            decorView.removeView(getOverlay());
                            if (callback != null) callback.onHide();
                        }
                    }
                });
    }
}
