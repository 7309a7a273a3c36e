/*
 * Holds one spotlight step's settings as final fields copied from its Builder, and the OverlayItem
 * getters just return them. The Builder supplies defaults: a point at (0,0), a 500 ms duration and
 * a DecelerateInterpolator with factor 2. build() substitutes an empty View when no overlay was
 * set, so createView never returns null. The shape and listener have no defaults and stay null
 * unless set.
 */
package com.qualefen.robotkidmobile.widget.spotlight.target;

import android.animation.TimeInterpolator;
import android.app.Activity;
import android.graphics.PointF;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.qualefen.robotkidmobile.widget.overlay.ItemListener;
import com.qualefen.robotkidmobile.widget.overlay.item.OverlayItem;
import com.qualefen.robotkidmobile.widget.spotlight.shape.Shape;

/**
 * A guide step that lights up one view: its shape is cleared in the dim at the view's centre and
 * the given overlay view (e.g. a hint) is shown over it.
 */
public class Spotlight extends OverlayItem {

    private final View overlay;
    private final PointF point;
    private final Shape shape;
    private final long duration;
    private final TimeInterpolator interpolator;
    private final ItemListener listener;

    private Spotlight(Builder builder) {
        overlay = builder.overlay;
        point = builder.point;
        shape = builder.shape;
        duration = builder.duration;
        interpolator = builder.interpolator;
        listener = builder.listener;
    }

    @Override
    public View createView() {
        return overlay;
    }

    @Override
    public Shape getPainter() {
        return shape;
    }

    @Override
    public PointF getTarget() {
        return point;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public TimeInterpolator getInterpolator() {
        return interpolator;
    }

    @Override
    public ItemListener getItemListener() {
        return listener;
    }

    public static class Builder {
        /**
         * The activity is only used to create the empty fallback overlay in build().
         */
        private final Activity activity;
        private View overlay;
        private PointF point = new PointF();
        private Shape shape;
        private long duration = 500L;
        private TimeInterpolator interpolator = new DecelerateInterpolator(2f);
        private ItemListener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setOverlay(View overlay) {
            this.overlay = overlay;
            return this;
        }

        /**
         * The centre of the view, in screen coordinates.
         */
        public Builder setPoint(View view) {
            // getLocationOnScreen fills in the x and y of the view's top-left corner, and half the
            // width and height are added to reach the centre: a 100x60 view at (20, 300) gives
            // (70, 330). A view not yet laid out has width and height 0, so the point is just its
            // top-left.
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            point = new PointF(location[0] + view.getWidth() / 2f, location[1] + view.getHeight() / 2f);
            return this;
        }

        public Builder setShape(Shape shape) {
            this.shape = shape;
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setInterpolator(TimeInterpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        public Builder setItemListener(ItemListener listener) {
            this.listener = listener;
            return this;
        }

        public Spotlight build() {
            if (overlay == null) {
                overlay = new View(activity);
            }
            return new Spotlight(this);
        }
    }
}
