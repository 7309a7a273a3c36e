package com.qualefen.robotkidmobile.widget.spotlight.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

/**
 * The hole an overlay item cuts around its point; value runs from 0 to 1 as the item animates in.
 */
public interface Shape {
    void draw(Canvas canvas, PointF point, float value, Paint paint);
}
