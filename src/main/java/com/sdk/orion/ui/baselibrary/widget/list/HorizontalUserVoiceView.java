/*
 * A RelativeLayout that adds no behaviour of its own: each constructor passes straight to the
 * superclass, onFinishInflate calls initView, which does nothing, and onLayout only delegates.
 */
package com.sdk.orion.ui.baselibrary.widget.list;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class HorizontalUserVoiceView extends RelativeLayout {
    public HorizontalUserVoiceView(Context context) {
        super(context);
    }

    public HorizontalUserVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalUserVoiceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    private void initView() {

    }

}
