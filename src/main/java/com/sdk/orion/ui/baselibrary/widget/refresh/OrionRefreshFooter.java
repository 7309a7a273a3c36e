/*
 * Footer view for a SmartRefreshLayout list. The constructor builds its whole look: a centred
 * horizontal row with 12dp top and bottom padding, a 20dp square spinner, and the loading text set
 * 8dp to its right.
 */
package com.sdk.orion.ui.baselibrary.widget.refresh;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.sdk.orion.ui.baselibrary.R;
import com.sdk.orion.ui.baselibrary.utils.DensityUtil;

/**
 * The SDK's load-more footer: a small spinner and "loading" text.
 */
public class OrionRefreshFooter extends LinearLayout implements RefreshFooter {

    public OrionRefreshFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);
        int padding = DensityUtil.dip2px(context, 12);
        setPadding(0, padding, 0, padding);
        int size = DensityUtil.dip2px(context, 20);
        addView(new ProgressBar(context), new LayoutParams(size, size));
        TextView text = new TextView(context);
        text.setText(R.string.orion_sdk_refresh_footer_loading);
        text.setPadding(DensityUtil.dip2px(context, 8), 0, 0, 0);
        addView(text);
    }

    @NonNull
    @Override
    public View getView() {
        // The refresh layout shows this same object as the footer view.
        return this;
    }
}
