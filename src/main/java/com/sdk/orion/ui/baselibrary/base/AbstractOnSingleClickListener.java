/*
 * Click listener that passes a click on to onSingleClick only if more than 500 ms have passed
 * since the last click it passed on; clicks in between are dropped.
 */
package com.sdk.orion.ui.baselibrary.base;

import android.view.View;

/**
 * 描  述：防止重复点击的点击监听
 */
public abstract class AbstractOnSingleClickListener implements View.OnClickListener {

    private static final int MIN_CLICK_DELAY_TIME = 500;
    private long lastClickTime = 0;

    protected abstract void onSingleClick(View v);

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastClickTime) > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onSingleClick(v);
        }
    }

}
