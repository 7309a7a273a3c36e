/*
 * Draws three five-pointed stars in a row and colours the first ones by a mark clamped to 0 to 3
 * and rounded to whole stars. setStarMark stores the mark and redraws; onMeasure asks for 14 dp
 * per star, and onDraw fits the stars to the size actually given.
 */
package com.qualefen.robotkidmobile.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of three stars, the first mark of them filled: a book's rating from 0 to 3.
 */
public class StarBar extends View {

    private static final int STAR_COUNT = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float mark;

    public StarBar(Context context) {
        super(context);
    }

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StarBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStarMark(float mark) {
        // Out-of-range marks are clamped, e.g. 5 becomes 3 and -1 becomes 0.
        this.mark = Math.max(0, Math.min(STAR_COUNT, mark));
        invalidate();
    }

    public float getStarMark() {
        return mark;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (getResources().getDisplayMetrics().density * 14);
        // At density 2 a star is 28 px, so the wanted size is 28 × 3 + 14 = 98 by 28 px, which
        // resolveSize fits to the parent's limits.
        setMeasuredDimension(resolveSize(size * STAR_COUNT + size / 2, widthMeasureSpec),
                resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each star gets a square cell, bounded by the height or a third of the width, whichever
        // is smaller.
        float size = Math.min(getHeight(), getWidth() / (float) STAR_COUNT);
        for (int i = 0; i < STAR_COUNT; i++) {
            // Math.round fills whole stars only: a mark of 1.5 fills two, 1.4 fills one.
            paint.setColor(i < Math.round(mark) ? Color.rgb(0xF5, 0xA6, 0x23) : Color.rgb(0xC6, 0xCD, 0xD3));
            drawStar(canvas, size * i + size / 2, getHeight() / 2f, size * 0.45f);
        }
    }

    private void drawStar(Canvas canvas, float cx, float cy, float r) {
        // One path is reused for every star, so drawing allocates nothing.
        star.reset();
        // Ten points 36° apart starting at the top, alternating outer radius r and inner radius
        // 0.45 r, give the five tips and five notches.
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float radius = i % 2 == 0 ? r : r * 0.45f;
            float x = (float) (cx + radius * Math.cos(angle));
            float y = (float) (cy + radius * Math.sin(angle));
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
        canvas.drawPath(star, paint);
    }
}
