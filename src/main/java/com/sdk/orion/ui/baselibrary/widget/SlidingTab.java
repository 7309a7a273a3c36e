/*
 * Builds one equal-width text tab per page of a ViewPager's adapter inside a horizontal strip, and
 * keeps the strip and the pager in step both ways. A tap calls setCurrentItem, and the pager's
 * page-selected callback calls select. select stores the index in mSelected, recolours every tab,
 * scrolls the chosen tab toward the centre and asks for a redraw; onDraw then reads mSelected to
 * paint a 2dp bar under that tab. setViewPager needs a pager whose adapter is already set, or no
 * tabs appear.
 */
package com.sdk.orion.ui.baselibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.orion.ui.baselibrary.utils.DensityUtil;

/**
 * Row of tabs named by a ViewPager's page titles. Tapping a tab opens its page; the current tab is
 * underlined and kept in view.
 */
public class SlidingTab extends HorizontalScrollView {

    private static final int SELECTED_COLOR = Color.parseColor("#2F80ED");
    private static final int NORMAL_COLOR = Color.parseColor("#666666");

    private final LinearLayout mTabStrip;
    private final Paint mIndicatorPaint = new Paint();
    private ViewPager mViewPager;
    private int mSelected;

    public SlidingTab(Context context) {
        this(context, null);
    }

    public SlidingTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill viewport stretches the strip to at least this view's width, so with few tabs the
        // zero-width, weight-1 tabs share the full width instead of collapsing.
        setFillViewport(true);
        // Needed so onDraw runs and the indicator bar is painted.
        setWillNotDraw(false);
        mTabStrip = new LinearLayout(context);
        mTabStrip.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorPaint.setColor(SELECTED_COLOR);
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        // Clears tabs from an earlier call before new ones are added.
        mTabStrip.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        int padding = DensityUtil.dip2px(getContext(), 16);
        for (int i = 0; i < adapter.getCount(); i++) {
            // The loop index is copied into a final local so each click listener captures its own
            // page.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            mTabStrip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Marks the pager's current page at once, since the listener only fires on later changes.
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        mSelected = position;
        // Every child is a TextView added in setViewPager, which the cast relies on.
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            ((TextView) mTabStrip.getChildAt(i)).setTextColor(i == position ? SELECTED_COLOR : NORMAL_COLOR);
        }
        View tab = mTabStrip.getChildAt(position);
        if (tab != null) {
            // Centres the tab: a tab at left 300px and 100px wide, in a 400px view, gives 300 -
            // 150 = 150; a negative target near the start is clamped by the scroll view.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With an empty adapter mSelected points past the tabs, getChildAt gives null and no bar
        // is drawn.
        View tab = mTabStrip.getChildAt(mSelected);
        if (tab != null) {
            int height = DensityUtil.dip2px(getContext(), 2);
            // Tab coordinates lie in the scrolled content, so the bar moves with the tabs.
            canvas.drawRect(tab.getLeft(), getHeight() - height, tab.getRight(), getHeight(), mIndicatorPaint);
        }
    }
}
