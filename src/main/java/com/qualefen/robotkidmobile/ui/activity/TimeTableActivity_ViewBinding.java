/*
 * Connects TimeTableActivity's annotated fields to views found under the given root, and routes
 * clicks on the return, invite and add buttons to onViewClicked; unbind undoes all of it. Each
 * required lookup throws, naming the field, if the view is absent or of another type. The three
 * clickable views are kept so that their listeners can be removed later.
 */
package com.qualefen.robotkidmobile.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.widget.FontIconView;

public class TimeTableActivity_ViewBinding implements Unbinder {
    /**
     * Cleared on unbind; a null value marks the bindings as already gone.
     */
    private TimeTableActivity target;

    private View ibReturnView;
    private View btInviteView;
    private View btnAddTimeTableView;

    @UiThread
    public TimeTableActivity_ViewBinding(final TimeTableActivity target, View source) {
        this.target = target;

        View view;
        target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.ib_return, "field 'mIbReturn' and method 'onViewClicked'");
        target.mIbReturn = Utils.castView(view, R.id.ib_return, "field 'mIbReturn'", FontIconView.class);
        ibReturnView = view;
        // The debouncing listener drops further clicks that arrive in quick succession, so a rapid
        // double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_invite, "field 'mBtInvite' and method 'onViewClicked'");
        target.mBtInvite = Utils.castView(view, R.id.bt_invite, "field 'mBtInvite'", FontIconView.class);
        btInviteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRlvTimeTableList = Utils.findRequiredViewAsType(source, R.id.rlv_time_table_list, "field 'mRlvTimeTableList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_add_time_table, "field 'mBtnAddTimeTable' and method 'onViewClicked'");
        target.mBtnAddTimeTable = Utils.castView(view, R.id.btn_add_time_table, "field 'mBtnAddTimeTable'", Button.class);
        btnAddTimeTableView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TimeTableActivity target = this.target;
        // A second unbind throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContentLayout = null;
        target.mIbReturn = null;
        target.mTvTitle = null;
        target.mBtInvite = null;
        target.mRlvTimeTableList = null;
        target.mBtnAddTimeTable = null;

        // Listeners are removed from the kept views so they no longer reach the activity.
        ibReturnView.setOnClickListener(null);
        ibReturnView = null;
        btInviteView.setOnClickListener(null);
        btInviteView = null;
        btnAddTimeTableView.setOnClickListener(null);
        btnAddTimeTableView = null;
    }
}
