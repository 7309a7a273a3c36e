package com.qualefen.robotkidmobile.widget.pickertime;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The hour and minute wheels of TimePickerView: the app's picker wheel, not looping.
 */
public class WheelView extends com.qualefen.robotkidmobile.widget.pickview.WheelView {

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCyclic(false);
    }
}
