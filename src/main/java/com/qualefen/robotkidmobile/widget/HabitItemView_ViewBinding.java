/*
 * Wires eleven fields and three click handlers of a HabitItemView to views found under a source
 * view, and undoes this in unbind. tv_habit_time_edit calls onTimeEditClicked, btn_habit_run calls
 * onRunRemind, and view_trigger_edit calls onTriggerEdit, each through a
 * DebouncingOnClickListener. The three clickable views are kept in fields so unbind can remove
 * their listeners after nulling the target's fields.
 */
package com.qualefen.robotkidmobile.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;

public class HabitItemView_ViewBinding implements Unbinder {
    private HabitItemView target;

    /**
     * Kept only so unbind can clear this view's click listener. The two fields below serve the
     * same purpose.
     */
    private View timeEditView;

    private View runRemindView;

    private View triggerEditView;

    /**
     * target is final because the anonymous click listeners capture it.
     */
    @UiThread
    public HabitItemView_ViewBinding(final HabitItemView target, View source) {
        this.target = target;

        View view;
        target.ivHabitIcon = Utils.findRequiredViewAsType(source, R.id.iv_habit_icon, "field 'ivHabitIcon'", ImageView.class);
        target.tvHabitPurpose = Utils.findRequiredViewAsType(source, R.id.tv_habit_purpose, "field 'tvHabitPurpose'", TextView.class);
        target.tvHabitTime = Utils.findRequiredViewAsType(source, R.id.tv_habit_time, "field 'tvHabitTime'", TextView.class);
        target.layoutHabitTop = Utils.findRequiredViewAsType(source, R.id.layout_habit_top, "field 'layoutHabitTop'", RelativeLayout.class);
        // One lookup serves both the field and the click handler. castView then checks that the
        // view is a TextView.
        view = Utils.findRequiredView(source, R.id.tv_habit_time_edit, "field 'tvHabitTimeEdit' and method 'onTimeEditClicked'");
        target.tvHabitTimeEdit = Utils.castView(view, R.id.tv_habit_time_edit, "field 'tvHabitTimeEdit'", TextView.class);
        timeEditView = view;
        // DebouncingOnClickListener ignores a click that comes right after another one, before the
        // main thread re-enables clicks, so a quick double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTimeEditClicked();
            }
        });
        target.swHabit = Utils.findRequiredViewAsType(source, R.id.sw_habit, "field 'swHabit'", SwitchCompat.class);
        target.tvHabitRunTip = Utils.findRequiredViewAsType(source, R.id.tv_habit_run_tip, "field 'tvHabitRunTip'", TextView.class);
        target.layoutHabitBottom = Utils.findRequiredViewAsType(source, R.id.layout_habit_bottom, "field 'layoutHabitBottom'", RelativeLayout.class);
        target.tvHabitArrow = Utils.findRequiredViewAsType(source, R.id.tv_habit_arrow, "field 'tvHabitArrow'", TextView.class);
        target.ivHabitSlices = Utils.findRequiredViewAsType(source, R.id.iv_habit_slices, "field 'ivHabitSlices'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_habit_run, "field 'btnHabitRun' and method 'onRunRemind'");
        target.btnHabitRun = Utils.castView(view, R.id.btn_habit_run, "field 'btnHabitRun'", Button.class);
        runRemindView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRunRemind();
            }
        });
        // view_trigger_edit has no field, only the click handler.
        view = Utils.findRequiredView(source, R.id.view_trigger_edit, "method 'onTriggerEdit'");
        triggerEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTriggerEdit();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HabitItemView target = this.target;
        // unbind may run once, because target is cleared just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivHabitIcon = null;
        target.tvHabitPurpose = null;
        target.tvHabitTime = null;
        target.layoutHabitTop = null;
        target.tvHabitTimeEdit = null;
        target.swHabit = null;
        target.tvHabitRunTip = null;
        target.layoutHabitBottom = null;
        target.tvHabitArrow = null;
        target.ivHabitSlices = null;
        target.btnHabitRun = null;

        // Removing the listeners also releases the target reference captured in them.
        timeEditView.setOnClickListener(null);
        timeEditView = null;
        runRemindView.setOnClickListener(null);
        runRemindView = null;
        triggerEditView.setOnClickListener(null);
        triggerEditView = null;
    }
}
