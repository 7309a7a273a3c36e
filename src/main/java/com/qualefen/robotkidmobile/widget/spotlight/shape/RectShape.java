/*
 * Draws a rounded rectangle centred on the given point, sized in proportion to the animation
 * value, reusing one RectF for every draw.
 */
package com.qualefen.robotkidmobile.widget.spotlight.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * A rectangle (rounded by radius) centred on the spot, growing to full size as it animates in.
 */
public class RectShape implements Shape {

    private final float width;
    private final float height;
    private final float radius;
    private final RectF rect = new RectF();

    public RectShape(float width, float height, float radius) {
        this.width = width;
        this.height = height;
        this.radius = radius;
    }

    @Override
    public void draw(Canvas canvas, PointF point, float value, Paint paint) {
        // value scales both half-sizes, so a 200x80 shape at value 0.5 draws 100x40 around the
        // point; the corner radius is not scaled.
        float halfWidth = width / 2 * value;
        float halfHeight = height / 2 * value;
        rect.set(point.x - halfWidth, point.y - halfHeight, point.x + halfWidth, point.y + halfHeight);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
