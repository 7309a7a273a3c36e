/*
 * Layout manager that sizes the RecyclerView from its adapter items, measured one by one.
 * onMeasure calls measureItem for every position. measureItem takes the view from the recycler,
 * measures it, writes its size plus margins into the shared measuredSize array, and recycles it.
 * Along the orientation the sizes are summed; across it the first item's size is used. An EXACTLY
 * spec then replaces the computed value on that axis.
 */
package com.qualefen.robotkidmobile.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class FullyLinearLayoutManager extends LinearLayoutManager {

    /**
     * Scratch output written by measureItem and read by onMeasure: [0] is width plus left and
     * right margins, [1] is height plus top and bottom margins. Each item overwrites it, and it
     * keeps the old values when measureItem writes nothing.
     */
    private int[] measuredSize = new int[2];

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    public FullyLinearLayoutManager(Context context, int orientation, boolean
            reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state,
                          int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);

        final int width = View.MeasureSpec.getSize(widthSpec);
        final int height = View.MeasureSpec.getSize(heightSpec);

        int measuredWidth = 0;
        int measuredHeight = 0;

        // Example for a vertical list with three items 40, 50 and 60 px tall (margins included),
        // the first 300 px wide: measuredHeight becomes 150 and measuredWidth 300. With zero items
        // both stay 0.
        for (int i = 0; i < getItemCount(); i++) {
            // Both specs use UNSPECIFIED mode, so wrap_content children are measured without a
            // size limit from this parent.
            measureItem(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View
                    .MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i, View
                    .MeasureSpec.UNSPECIFIED), measuredSize);

            if (getOrientation() == RecyclerView.HORIZONTAL) {
                measuredWidth += measuredSize[0];
                if (i == 0) {
                    measuredHeight = measuredSize[1];
                }
            } else {
                measuredHeight += measuredSize[1];
                if (i == 0) {
                    measuredWidth = measuredSize[0];
                }
            }
        }

        // With EXACTLY the spec size replaces the summed width. AT_MOST and UNSPECIFIED keep the
        // computed width, even when it is larger than an AT_MOST size.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                measuredWidth = width;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        // Same rule for height: only EXACTLY overrides the computed total.
        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                measuredHeight = height;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:

        }

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * getViewForPosition may create or bind a view for the position. The view is measured against
     * the given specs minus this manager's padding, and its size is returned through
     * measuredDimension.
     */
    private void measureItem(RecyclerView.Recycler recycler, int position, int widthSpec,
                             int heightSpec, int[] measuredDimension) {
        try {
            // Measures the view of the given adapter position
            View view = recycler.getViewForPosition(position);

            if (view != null) {

                // Assumes RecyclerView.LayoutParams. A ClassCastException here is caught below,
                // like any other failure.
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams)
                        view.getLayoutParams();

                int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                        getPaddingLeft() + getPaddingRight(), p.width);

                int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                        getPaddingTop() + getPaddingBottom(), p.height);

                view.measure(childWidthSpec, childHeightSpec);

                measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p
                        .topMargin;

                // Hands the view back so later measuring or layout can reuse it.
                recycler.recycleView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
