/*
 * A horizontal bar of four tabs that keeps exactly one tab label selected and reports each
 * selection. initView inflates bottom_nav_view, listens for clicks on the four container layouts
 * and stores the four labels in tabViews, whose index is the tab position. onClick maps the
 * clicked layout to a position and a report page and event pair, sends the report, and then calls
 * setSelected. setSelected marks only that label as selected and notifies the listener.
 */
package com.qualefen.robotkidmobile.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualefen.common.report.ReportHelper;
import com.qualefen.robotkidmobile.R;

/**
 * 自定义底部TabView
 */
public class BottomNavView extends LinearLayout implements View.OnClickListener {

    /**
     * Order is content, me, growth, interaction, which gives positions 0 to 3; the positions in
     * onClick must match these indexes.
     */
    private TextView[] tabViews;
    private OnSelectedListener listener;

    public BottomNavView(Context context) {
        super(context);
        initView(context);
    }

    public BottomNavView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BottomNavView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(HORIZONTAL);

        LayoutInflater.from(context).inflate(R.layout.bottom_nav_view, this);
        TextView content = (TextView) findViewById(R.id.tab_content);
        TextView interaction = (TextView) findViewById(R.id.tab_interaction);
        TextView growth = (TextView) findViewById(R.id.tab_growth);
        TextView me = (TextView) findViewById(R.id.tab_me);

        findViewById(R.id.layout_content).setOnClickListener(this);
        findViewById(R.id.layout_interaction).setOnClickListener(this);
        findViewById(R.id.layout_growth).setOnClickListener(this);
        findViewById(R.id.layout_me).setOnClickListener(this);

        tabViews = new TextView[]{content, me, growth, interaction};
        // This runs before any listener can be set, so the first selection of tab 0 is never
        // reported to a listener.
        setSelected(0);
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // An id that matches no case keeps these defaults, so empty strings are reported and tab 0
        // is selected.
        String page = "";
        String eventId = "";
        int position = 0;
        switch (v.getId()) {
            case R.id.layout_content:
                page = getContext().getString(R.string.page_content);
                eventId = getContext().getString(R.string.content_tab);
                position = 0;
                break;
            case R.id.layout_interaction:
                page = getContext().getString(R.string.page_interaction);
                eventId = getContext().getString(R.string.interaction_tab);
                position = 3;
                break;
            case R.id.layout_growth:
                page = getContext().getString(R.string.page_report);
                eventId = getContext().getString(R.string.report_tab);
                position = 2;
                break;
            case R.id.layout_me:
                page = getContext().getString(R.string.page_study);
                eventId = getContext().getString(R.string.study_tab);
                position = 1;
                break;
        }
        // The report is sent even when the clicked tab was already selected.
        ReportHelper.reportAction(page, eventId);
        setSelected(position);
    }

    public void setSelected(int pos) {
        for (TextView tv : tabViews) {
            tv.setSelected(false);
        }
        // pos must be 0 to 3; any other value throws ArrayIndexOutOfBoundsException before the
        // listener is called.
        tabViews[pos].setSelected(true);
        // Called on every selection, including a repeat of the current tab.
        if (listener != null) {
            listener.onTabSelected(pos);
        }
    }

    /**
     * 监听tab被选中的事件
     */
    public interface OnSelectedListener {
        void onTabSelected(int pos);
    }
}
