/*
 * A GridView that, when its height is wrap_content, measures to the full height of its content, so
 * it never scrolls on its own and can sit inside a scrolling parent.
 */
package com.sdk.orion.ui.baselibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

/**
 * <p>
 * 展开的GridView，不会出现滚动条
 *
 */
public class WrapContentGridView extends GridView {
    public WrapContentGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The top two bits of a MeasureSpec hold the mode, so shifting right by 2 gives the largest
     * size that fits in the size bits; AT_MOST lets the grid take the full height its rows need.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度为 wrap_content 时按全部内容高度测量
        int expandSpec =
            getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT ?
                MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST) :
                heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
