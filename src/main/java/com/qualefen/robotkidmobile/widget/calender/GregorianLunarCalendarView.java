/*
 * Lays out year, month and day NumberPickers side by side and keeps the day wheel's range equal to
 * the length of the picked month. init sets the year range and the shown date; any wheel change
 * recomputes the day range, then reports the date built from the three wheels through
 * OnDateChangedListener.
 */
package com.qualefen.robotkidmobile.widget.calender;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * A date picker of three wheels (year, month, day) in the Gregorian calendar. Every change is
 * reported to the listener as a CalendarDate.
 */
public class GregorianLunarCalendarView extends LinearLayout {

    /**
     * Lowest selectable year; the highest is the later of the current year and the year passed to
     * init.
     */
    private static final int FIRST_YEAR = 1950;

    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;
    private OnDateChangedListener listener;

    public GregorianLunarCalendarView(Context context) {
        this(context, null);
    }

    public GregorianLunarCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        yearPicker = addPicker(context);
        monthPicker = addPicker(context);
        dayPicker = addPicker(context);
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        dayPicker.setMinValue(1);
        NumberPicker.OnValueChangeListener onChange = (picker, oldVal, newVal) -> onPickerChanged();
        yearPicker.setOnValueChangedListener(onChange);
        monthPicker.setOnValueChangedListener(onChange);
        dayPicker.setOnValueChangedListener(onChange);
    }

    private NumberPicker addPicker(Context context) {
        NumberPicker picker = new NumberPicker(context);
        // Keeps the wheel's text field from taking focus, so values are picked by scrolling.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /** Shows today. */
    public void init() {
        init(Calendar.getInstance());
    }

    public void init(Calendar date) {
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        yearPicker.setMinValue(FIRST_YEAR);
        yearPicker.setMaxValue(Math.max(thisYear, date.get(Calendar.YEAR)));
        yearPicker.setValue(date.get(Calendar.YEAR));
        // Calendar months start at 0 and the wheel at 1, hence the + 1.
        monthPicker.setValue(date.get(Calendar.MONTH) + 1);
        // The day range is set before the day value, or a day such as 31 would be clamped to the
        // old maximum.
        updateDayRange();
        dayPicker.setValue(date.get(Calendar.DAY_OF_MONTH));
    }

    public void setOnDateChangedListener(OnDateChangedListener listener) {
        this.listener = listener;
    }

    public CalendarDate getCalendarData() {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the time fields, so the returned date is at midnight.
        calendar.clear();
        calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, dayPicker.getValue());
        return new CalendarDate(calendar);
    }

    private void updateDayRange() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        // E.g. February 2024 gives 29; setMaxValue also pulls a day past the new maximum down to
        // it, so the reported date stays valid.
        dayPicker.setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private void onPickerChanged() {
        updateDayRange();
        if (listener != null) {
            listener.onDateChanged(getCalendarData());
        }
    }

    public interface OnDateChangedListener {
        void onDateChanged(CalendarDate date);
    }

    /**
     * A picked day.
     */
    public static class CalendarDate {
        private final Calendar calendar;

        public CalendarDate(Calendar calendar) {
            this.calendar = calendar;
        }

        public Calendar getCalendar() {
            return calendar;
        }
    }
}
