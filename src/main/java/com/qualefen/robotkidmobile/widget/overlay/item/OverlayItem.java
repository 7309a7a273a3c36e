package com.qualefen.robotkidmobile.widget.overlay.item;

import android.animation.TimeInterpolator;
import android.graphics.PointF;
import android.view.View;

import com.qualefen.robotkidmobile.widget.overlay.ItemListener;
import com.qualefen.robotkidmobile.widget.spotlight.shape.Shape;

/**
 * One step of an overlay guide: the view shown over the dimmed screen, the spot (target and
 * the shape that paints it) cleared in the dim, and how it animates.
 */
public abstract class OverlayItem {

    public abstract View createView();

    public abstract Shape getPainter();

    public abstract PointF getTarget();

    public abstract long getDuration();

    public abstract TimeInterpolator getInterpolator();

    public abstract ItemListener getItemListener();
}
