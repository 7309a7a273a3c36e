package com.sdk.orion.ui.baselibrary.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List of devices that shows all its rows inside a scrolling page: it measures to its full height
 * instead of scrolling itself.
 */
public class SmartDeviceListView extends ListView {

    public SmartDeviceListView(Context context) {
        super(context);
    }

    public SmartDeviceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartDeviceListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
