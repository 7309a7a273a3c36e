/*
 * Flow layout for text labels. setLabelText replaces all children with styled TextViews, onMeasure
 * walks them to find the total height, and onLayout repeats the same walk to place them. Both
 * passes share the wrapping rule and gap, so a change to one must be made in the other.
 */
package com.cmcm.xiaobao.phone.smarthome.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcm.xiaobao.phone.smarthome.R;

import java.util.List;

/**
 * Shows texts as labels, left to right, wrapping to a new row when a row is full.
 */
public class LabelView extends ViewGroup {

    /**
     * 8dp in pixels, worked out once. It is the space between labels and between rows, plus the
     * label padding: full gap on the sides, half gap top and bottom.
     */
    private final int gap;

    public LabelView(Context context) {
        this(context, null);
    }

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
    }

    /**
     * A null list throws. An empty list leaves no children, so the measured height is just the
     * padding.
     */
    public void setLabelText(List<String> labels) {
        removeAllViews();
        for (String label : labels) {
            TextView tv = new TextView(getContext());
            tv.setText(label);
            tv.setTextSize(12);
            tv.setTextColor(Color.DKGRAY);
            tv.setBackgroundResource(R.drawable.sh_sdk_label_bg);
            tv.setPadding(gap, gap / 2, gap, gap / 2);
            addView(tv);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // A row wraps only once it holds a label. A label wider than the row still sits alone
            // on its own row.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + gap;
                rowHeight = 0;
            }
            // x also adds a gap after each label. The fit check counts only the next label's
            // width. Example: maxWidth 300, labels 100 wide, gap 20: x is 120, then 240, and the
            // third label wraps because 340 > 300.
            x += child.getMeasuredWidth() + gap;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // Width always takes the full spec size. Height is the rows plus the gaps between them
        // plus padding, and resolveSize fits it to the parent's limit.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Same walk as onMeasure, now offsetting each label by the padding and placing it at its
        // measured size.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + gap;
                rowHeight = 0;
            }
            int left = getPaddingLeft() + x;
            int top = getPaddingTop() + y;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + gap;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
