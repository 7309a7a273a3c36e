/*
 * Stand-in for NumberPickerView 1.x (cn.carbswang.android.numberpickerview.library, not served):
 * a wheel of texts showing the chosen one between its neighbours. A tap above or below the middle
 * moves the choice by one and tells the listener.
 */
package cn.carbswang.android.numberpickerview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws the chosen text between its two neighbours and changes the choice only when a tap is
 * released in the top or bottom third; unlike the library's picker, it has no drag, fling or
 * scroll animation.
 */
public class NumberPickerView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] displayedValues = new String[0];
    private int value;
    private OnValueChangeListener listener;

    public NumberPickerView(Context context) {
        super(context);
        init();
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NumberPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void refreshByNewDisplayedValues(String[] values) {
        displayedValues = values == null ? new String[0] : values;
        value = Math.min(value, Math.max(0, displayedValues.length - 1));
        requestLayout();
        invalidate();
    }

    public String[] getDisplayedValues() {
        return displayedValues;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int newValue) {
        value = newValue;
        invalidate();
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int row = (int) (paint.getTextSize() * 2.5f);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(row * 3, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = getHeight() / 3f;
        for (int i = -1; i <= 1; i++) {
            int index = value + i;
            if (index < 0 || index >= displayedValues.length) {
                continue;
            }
            paint.setColor(i == 0 ? Color.rgb(0x30, 0x30, 0x4B) : Color.rgb(0xC6, 0xCD, 0xD3));
            float y = row * (i + 1) + row / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(displayedValues[index], getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float row = getHeight() / 3f;
            int step = event.getY() < row ? -1 : event.getY() > row * 2 ? 1 : 0;
            int newValue = value + step;
            if (step != 0 && newValue >= 0 && newValue < displayedValues.length) {
                int oldValue = value;
                value = newValue;
                invalidate();
                if (listener != null) {
                    listener.onValueChange(this, oldValue, newValue);
                }
            }
        }
        return true;
    }

    public interface OnValueChangeListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }
}
