/*
 * Stacks a text caption and a LabelView vertically, both built in code rather than inflated; each
 * setter forwards text to one child.
 */
package com.cmcm.xiaobao.phone.smarthome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A caption above the labels of the supported devices.
 */
public class SupportDeviceLabelView extends LinearLayout {

    private final TextView supportText;
    private final LabelView labelView;

    public SupportDeviceLabelView(Context context) {
        // Code-only creation passes null attrs to the full constructor.
        this(context, null);
    }

    public SupportDeviceLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        supportText = new TextView(context);
        // TextView.setTextSize(float) takes sp, so the caption scales with the user's font size.
        supportText.setTextSize(13);
        addView(supportText);
        labelView = new LabelView(context);
        addView(labelView);
    }

    public void setSupportText(String text) {
        supportText.setText(text);
    }

    public void setLabelText(List<String> labels) {
        labelView.setLabelText(labels);
    }
}
