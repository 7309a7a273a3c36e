/*
 * Draws its image rotated by mCurrentDegree about the view centre. setOrientation normalises the
 * target to 0–359, then either jumps there or records a start angle, start time, direction and end
 * time. onDraw computes the angle from the elapsed time at 270 degrees per second and keeps
 * invalidating until the end time passes, when it snaps to the target.
 */
package com.sdk.orion.ui.baselibrary.widget.rotateimage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

/**
 * Image drawn turned clockwise by an angle in degrees around its centre, e.g. a clock hand. The
 * turn can be animated along the shorter way.
 */
public class RotateImageView extends ImageView {

    /** Degrees per second of an animated turn. */
    private static final int ANIMATION_SPEED = 270;

    private int mCurrentDegree = 0;
    private int mStartDegree = 0;
    private int mTargetDegree = 0;
    private boolean mClockwise = false;
    private long mAnimationStartTime = 0;
    private long mAnimationEndTime = 0;

    public RotateImageView(Context context) {
        super(context);
    }

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOrientation(int degree, boolean animation) {
        // Maps the angle into 0–359: 450 becomes 90, and -90 becomes -90 + 360 = 270.
        degree = degree >= 0 ? degree % 360 : degree % 360 + 360;
        // Repeating the current target does nothing, even in the middle of an animation.
        if (degree == mTargetDegree) {
            return;
        }
        mTargetDegree = degree;
        if (animation) {
            mStartDegree = mCurrentDegree;
            mAnimationStartTime = AnimationUtils.currentAnimationTimeMillis();
            int diff = mTargetDegree - mCurrentDegree;
            diff = diff >= 0 ? diff : 360 + diff;
            // Picks the shorter way: from 350 to 10, diff is -340, then becomes 20, giving a 20°
            // clockwise turn that lasts 20 × 1000 / 270 = 74ms.
            diff = diff > 180 ? diff - 360 : diff;
            mClockwise = diff >= 0;
            mAnimationEndTime = mAnimationStartTime + Math.abs(diff) * 1000 / ANIMATION_SPEED;
        } else {
            mCurrentDegree = mTargetDegree;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        if (mCurrentDegree != mTargetDegree) {
            long time = AnimationUtils.currentAnimationTimeMillis();
            if (time < mAnimationEndTime) {
                int deltaTime = (int) (time - mAnimationStartTime);
                // Integer maths: 100ms into a counter-clockwise turn from 90 gives 90 - 27 = 63.
                int degree = mStartDegree + ANIMATION_SPEED * (mClockwise ? deltaTime : -deltaTime) / 1000;
                mCurrentDegree = degree >= 0 ? degree % 360 : degree % 360 + 360;
                // Schedules the next frame until the end time is reached.
                invalidate();
            } else {
                mCurrentDegree = mTargetDegree;
            }
        }
        // Saving and restoring keeps the rotation from reaching later drawing on the same canvas.
        int saveCount = canvas.save();
        canvas.rotate(mCurrentDegree, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
