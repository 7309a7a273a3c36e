/*
 * Decorates a RecyclerView grid. getItemOffsets gives every item fixed spacing, and onDraw paints
 * the divider drawable as a strip below each laid-out child and another strip to its right. The
 * divider is a ColorDrawable built from a color resource.
 */
package com.cmcm.xiaobao.phone.smarthome.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cmcm.xiaobao.phone.smarthome.R;
import com.sdk.orion.ui.baselibrary.BaseApp;
import com.sdk.orion.ui.baselibrary.utils.DensityUtil;

public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;

    public DividerGridItemDecoration(Context context) {
        divider = new ColorDrawable(context.getResources().getColor(R.color.transparent));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawHorizontalDividers(c, parent);
        drawVerticalDividers(c, parent);
    }

    public void drawHorizontalDividers(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();

            final int left = child.getLeft() - params.leftMargin;
            // The horizontal strip is widened by the divider's width so that it also covers the
            // corner under the vertical strip.
            final int right = child.getRight() + params.rightMargin + divider.getIntrinsicWidth();
            // The strip starts just below the child's bottom margin and is as tall as the
            // divider's intrinsic height.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);

            divider.draw(c);
        }
    }

    public void drawVerticalDividers(Canvas c, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();

            // The vertical strip covers the child's full height, including its top and bottom
            // margins.
            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            // The strip starts just right of the child's right margin.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        // Every item gets the same offsets, 5 dp on each side and 10 dp on top, whatever its
        // position or column, so items at the edges also get the side padding.
        outRect.set(dp2px(5), dp2px(10), dp2px(5), 0);
    }

    protected int dp2px(float dp) {
        // Converts using the application context from BaseApp, not the RecyclerView's context.
        return DensityUtil.dip2px(BaseApp.getAppContext(), dp);
    }

}
