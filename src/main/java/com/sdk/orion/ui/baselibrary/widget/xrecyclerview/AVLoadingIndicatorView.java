/*
 * Animates three dots from the uptime clock alone. Each frame computes every dot's size from the
 * current time, draws it, and posts a redraw about 16ms later while the view is visible. The
 * indicator id is only stored and returned.
 */
package com.sdk.orion.ui.baselibrary.widget.xrecyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Loading indicator: three dots that grow and shrink in turn, in the indicator colour. The
 * indicator id picks the style in the list widgets; all styles draw these dots here.
 */
public class AVLoadingIndicatorView extends View {

    private static final int DOTS = 3;
    private static final long PERIOD = 750;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mIndicatorId;

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
    }

    public void setIndicatorColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    public void setIndicatorId(int indicatorId) {
        mIndicatorId = indicatorId;
        invalidate();
    }

    public int getIndicatorId() {
        return mIndicatorId;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Splits the width into three equal cells, with one dot centred in each.
        float cell = getWidth() / (float) DOTS;
        float maxRadius = Math.min(cell, getHeight()) / 2f * 0.6f;
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < DOTS; i++) {
            // Each dot lags the one before it by 250ms, a third of the 750ms period.
            float phase = ((now + i * PERIOD / DOTS) % PERIOD) / (float) PERIOD;
            // The radius swings between 40% and 100% of maxRadius; a width of 90 and height of 20
            // give maxRadius 6, so the dots range from 2.4 to 6px.
            float scale = 0.4f + 0.6f * (float) Math.abs(Math.sin(Math.PI * phase));
            canvas.drawCircle(cell * i + cell / 2f, getHeight() / 2f, maxRadius * scale, mPaint);
        }
        // Stops the redraw loop once this view is set hidden or gone.
        if (getVisibility() == VISIBLE) {
            postInvalidateDelayed(16);
        }
    }
}
