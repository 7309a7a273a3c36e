/*
 * Builds three NumberPicker columns in a row: day, hour and minute. The day column lists DAYS
 * labels counted from the day the view was made (mToday). It is shown only in TYPE_DATE_TIME, and
 * only while setLeftGone has not hidden it. Every wheel change reads all columns back through
 * getTimeMillis and passes the result to the listener, while setTimeMillis moves the wheels the
 * other way.
 */
package com.sdk.orion.ui.baselibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Wheel picker of a time: hour and minute, with a day column on the left in TYPE_DATE_TIME (the
 * next DAYS days). Each change is told to the listener as a time in milliseconds.
 */
public class PickTimeView extends LinearLayout {

    public static final int TYPE_TIME = 1;
    public static final int TYPE_DATE_TIME = 2;

    private static final int DAYS = 365;

    public interface onSelectedChangeListener {
        void onSelected(PickTimeView view, long timeMillis);
    }

    private final NumberPicker mDayPicker;
    private final NumberPicker mHourPicker;
    private final NumberPicker mMinutePicker;
    /**
     * Captured once. The day labels, daysFromToday and getTimeMillis all count from this day, so a
     * view kept past midnight still counts from the day it was made.
     */
    private final Calendar mToday = Calendar.getInstance();
    private onSelectedChangeListener mListener;
    /**
     * Starts as TYPE_TIME, so the day column stays hidden until setViewType(TYPE_DATE_TIME).
     */
    private int mViewType = TYPE_TIME;
    private boolean mLeftVisible = true;

    public PickTimeView(Context context) {
        this(context, null);
    }

    public PickTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Day index i means mToday plus i days, from 0 to 364; the weight gives the day column
        // twice the width of each time column.
        mDayPicker = addPicker(0, DAYS - 1, 2f);
        mHourPicker = addPicker(0, 23, 1f);
        mMinutePicker = addPicker(0, 59, 1f);
        String[] days = new String[DAYS];
        SimpleDateFormat format = new SimpleDateFormat("MM-dd EEE", Locale.getDefault());
        Calendar day = (Calendar) mToday.clone();
        // Labels run one day apart as "MM-dd EEE" in the default locale, with index 0 being today.
        for (int i = 0; i < DAYS; i++) {
            days[i] = format.format(day.getTime());
            day.add(Calendar.DAY_OF_YEAR, 1);
        }
        mDayPicker.setDisplayedValues(days);
        NumberPicker.Formatter twoDigits = new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // Pads to two digits, so 7 shows as 07; Locale.US keeps the digits ASCII.
                return String.format(Locale.US, "%02d", value);
            }
        };
        mHourPicker.setFormatter(twoDigits);
        mMinutePicker.setFormatter(twoDigits);
        setTimeMillis(System.currentTimeMillis());
        updateLeft();
    }

    private NumberPicker addPicker(int min, int max, float weight) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // Keeps the wheel's text field from taking focus, so touching the wheel does not open the
        // keyboard.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (mListener != null) {
                    mListener.onSelected(PickTimeView.this, getTimeMillis());
                }
            }
        });
        // Width 0 with a weight lets the weights 2:1:1 share the row.
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight));
        return picker;
    }

    public void setOnSelectedChangeListener(onSelectedChangeListener listener) {
        mListener = listener;
    }

    public void setViewType(int viewType) {
        mViewType = viewType;
        updateLeft();
    }

    /** Hides the day column: only a time of day is picked. */
    public void setLeftGone() {
        mLeftVisible = false;
        updateLeft();
    }

    public void setLeftVisible() {
        mLeftVisible = true;
        updateLeft();
    }

    private void updateLeft() {
        mDayPicker.setVisibility(mViewType == TYPE_DATE_TIME && mLeftVisible ? VISIBLE : GONE);
    }

    public void setTimeMillis(long timeMillis) {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(timeMillis);
        int days = daysFromToday(time);
        // Clamped to the day column's range: a time before today gives 0, and a time 400 days
        // ahead gives 364.
        mDayPicker.setValue(Math.max(0, Math.min(DAYS - 1, days)));
        mHourPicker.setValue(time.get(Calendar.HOUR_OF_DAY));
        mMinutePicker.setValue(time.get(Calendar.MINUTE));
    }

    /**
     * The picked time; without the day column it is the next time that hour and minute come.
     */
    public long getTimeMillis() {
        Calendar time = (Calendar) mToday.clone();
        time.set(Calendar.HOUR_OF_DAY, mHourPicker.getValue());
        time.set(Calendar.MINUTE, mMinutePicker.getValue());
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        // The day column's visibility decides the branch, so TYPE_DATE_TIME with setLeftGone
        // behaves like TYPE_TIME.
        if (mDayPicker.getVisibility() == VISIBLE) {
            time.add(Calendar.DAY_OF_YEAR, mDayPicker.getValue());
        } else if (time.getTimeInMillis() <= System.currentTimeMillis()) {
            time.add(Calendar.DAY_OF_YEAR, 1);
        }
        return time.getTimeInMillis();
    }

    private int daysFromToday(Calendar time) {
        Calendar start = (Calendar) mToday.clone();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        // Counts from midnight of mToday with both DST offsets added, so a span across a DST
        // change still splits into whole 24-hour days; floor makes a time before that midnight
        // negative. Example: tomorrow at 08:00 is 32 hours on, which is 1.33 days and gives 1.
        return (int) Math.floor((time.getTimeInMillis() + time.get(Calendar.DST_OFFSET)
                - start.getTimeInMillis() - start.get(Calendar.DST_OFFSET)) / 86400000d);
    }
}
