/*
 * Keeps an integer volume clamped to 0..MAX_VOLUME and redraws on every change. Touch turns the
 * finger's x position into a volume and notifies the listener only when the value actually
 * changes. setVolume, addVolume and reduceVolume never notify.
 */
package com.sdk.orion.ui.baselibrary.miniplayer.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Volume bar of the mini player: MAX_VOLUME segments, the first getVolume() of them lit. Dragging
 * along it changes the volume while touch change is enabled.
 */
public class OrionVolumeBar extends View {

    public static final int MAX_VOLUME = 10;

    private int mVolume;
    private boolean mTouchChangeEnable = true;
    private OnChangeListener mOnChangeListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface OnChangeListener {
        void onChange(int current);
    }

    public OrionVolumeBar(Context context) {
        this(context, null);
    }

    public OrionVolumeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnChangeListener(OnChangeListener listener) {
        mOnChangeListener = listener;
    }

    public int getVolume() {
        return mVolume;
    }

    public void setVolume(int volume) {
        // Because of this clamp, addVolume at 10 and reduceVolume at 0 change nothing except
        // triggering a redraw.
        mVolume = Math.max(0, Math.min(MAX_VOLUME, volume));
        invalidate();
    }

    public void addVolume() {
        setVolume(mVolume + 1);
    }

    public void reduceVolume() {
        setVolume(mVolume - 1);
    }

    public void setTouchChangeEnable(boolean enable) {
        mTouchChangeEnable = enable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Skipping when the width is 0 avoids a division by zero before the view has been laid
        // out.
        if (!mTouchChangeEnable || getWidth() == 0) {
            return super.onTouchEvent(event);
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            // Example: width 400 and x 130 give 130*10/400 = 3.25, which rounds to 3. An x past
            // either edge is clamped to 0 or 10 on the next line.
            int volume = Math.round(event.getX() * MAX_VOLUME / getWidth());
            volume = Math.max(0, Math.min(MAX_VOLUME, volume));
            if (volume != mVolume) {
                setVolume(volume);
                if (mOnChangeListener != null) {
                    mOnChangeListener.onChange(mVolume);
                }
            }
            // Returning true for ACTION_DOWN is what lets this view keep receiving the MOVE and UP
            // events of the same gesture.
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example with width 400: the gap is 10 and each segment is (400 - 9*10)/10 = 31. Segment
        // i starts at i*41, and the last one ends exactly at 400.
        float gap = getWidth() / (MAX_VOLUME * 4f);
        float segment = (getWidth() - gap * (MAX_VOLUME - 1)) / MAX_VOLUME;
        for (int i = 0; i < MAX_VOLUME; i++) {
            mPaint.setColor(i < mVolume ? Color.parseColor("#2F80ED") : Color.parseColor("#D0D5DD"));
            float left = i * (segment + gap);
            canvas.drawRect(left, 0, left + segment, getHeight(), mPaint);
        }
    }
}
