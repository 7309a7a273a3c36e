/*
 * Builds one TextView tab per title inside a horizontal LinearLayout and keeps one tab
 * highlighted. Titles come either from a ViewPager's adapter, in which case a page-change listener
 * keeps the highlight in step with swipes and a tap moves the pager, or from setTitles with no
 * pager. updateSelection records currentTab, recolours every tab and scrolls the chosen one into
 * view; taps go through onTabClick, which also tells the OnTabSelectListener.
 */
package com.qualefen.robotkidmobile.widget.slidingview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualefen.robotkidmobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of text tabs that scrolls sideways. Its tabs come from a ViewPager's page titles (and then
 * follow the pager) or from setTitles; the chosen tab is drawn in the accent colour.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Holds the tabs; its child at index i is the tab for position i, which updateSelection relies
     * on when it casts children to TextView.
     */
    private final LinearLayout tabsContainer;
    private ViewPager viewPager;
    private OnTabSelectListener listener;
    private int currentTab;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill viewport stretches the container to the full width when the tabs are narrower than
        // the view.
        setFillViewport(true);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;
        List<String> titles = new ArrayList<>();
        // A pager with no adapter yields no tabs; a null title becomes an empty tab rather than
        // being skipped, so tab indices match page indices.
        PagerAdapter adapter = pager.getAdapter();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                CharSequence title = adapter.getPageTitle(i);
                titles.add(title == null ? "" : title.toString());
            }
        }
        // Swipes in the pager reach updateSelection through this listener, so the highlight
        // follows pages changed without a tap.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateSelection(position);
            }
        });
        buildTabs(titles);
        // The highlight starts on the pager's current page rather than on tab 0.
        updateSelection(pager.getCurrentItem());
    }

    public void setTitles(List<String> titles) {
        buildTabs(titles);
        updateSelection(0);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    private void buildTabs(List<String> titles) {
        // Old tabs are removed first, so a later call replaces the row instead of adding to it.
        tabsContainer.removeAllViews();
        // 14dp converted to pixels, for example 42 px at density 3.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                getResources().getDisplayMetrics());
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setOnClickListener(v -> onTabClick(position));
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }

    private void onTabClick(int position) {
        // reselect must be computed before updateSelection changes currentTab; afterwards it would
        // always be true.
        boolean reselect = position == currentTab;
        if (viewPager != null) {
            // When this changes the page, the pager's listener also runs updateSelection, and that
            // second call sets the same colours and position.
            viewPager.setCurrentItem(position);
        }
        updateSelection(position);
        if (listener != null) {
            if (reselect) {
                listener.onTabReselect(position);
            } else {
                listener.onTabSelect(position);
            }
        }
    }

    private void updateSelection(int position) {
        currentTab = position;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextColor(ContextCompat.getColor(getContext(),
                    i == position ? R.color.app_accent : R.color.color_tab_unselected));
        }
        // An empty row, as after setTitles with no titles, skips the scroll; the recolouring loop
        // above then did nothing.
        if (position < tabsContainer.getChildCount()) {
            // Scrolls so that the chosen tab's left edge sits at the view's left edge.
            smoothScrollTo(tabsContainer.getChildAt(position).getLeft(), 0);
        }
    }
}
