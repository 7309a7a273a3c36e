package com.qualefen.robotkidmobile.widget.pickertime.adapter;

import com.qualefen.robotkidmobile.widget.pickview.WheelAdapter;

/**
 * The numbers from min to max (both included), shown with two digits: 0 to 59 gives "00".."59".
 */
public class NumericWheelAdapter implements WheelAdapter<String> {

    private final int min;
    private final int max;

    public NumericWheelAdapter(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public int size() {
        return Math.max(0, max - min + 1);
    }

    @Override
    public String getItem(int index) {
        return String.format("%02d", min + index);
    }
}
