/*
 * Draws the image clipped to a rounded rectangle the size of the view, with the corner radius set
 * by setRoundValueDp. Until a positive radius is set, it draws like a plain ImageView.
 */
package com.sdk.orion.ui.baselibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.sdk.orion.ui.baselibrary.utils.DensityUtil;

/**
 * ImageView with round corners, the radius given in dp.
 */
public class RoundAngleImageView extends ImageView {

    private float mRoundPx;
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();

    public RoundAngleImageView(Context context) {
        super(context);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRoundValueDp(float dp) {
        // Stored as DensityUtil.dip2px returns it; invalidate redraws the view with the new
        // radius.
        mRoundPx = DensityUtil.dip2px(getContext(), dp);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mRoundPx <= 0) {
            super.onDraw(canvas);
            return;
        }
        mPath.reset();
        // The path is rebuilt on each draw from the current size, so it follows any resize.
        mRect.set(0, 0, getWidth(), getHeight());
        mPath.addRoundRect(mRect, mRoundPx, mRoundPx, Path.Direction.CW);
        // Saving and restoring the canvas keeps the clip from affecting anything drawn after the
        // image.
        int saveCount = canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
