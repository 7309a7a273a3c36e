/*
 * Connects AddLessonFragment's annotated fields to views in its inflated layout and routes clicks
 * on six views to onViewClicked. The constructor looks up each view by id, fails when a required
 * one is missing or has the wrong type, and keeps the clickable ones so unbind can detach their
 * listeners. unbind clears the fragment's fields and those listeners, and it may run only once.
 */
package com.qualefen.robotkidmobile.feature.calendar.add;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.widget.MediumTextView;

public class AddLessonFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled; unbind sets this to null, which is how a second unbind is
     * detected.
     */
    private AddLessonFragment target;

    /**
     * Views that hold click listeners, kept only so that unbind can remove the listeners.
     */
    private View confirmEditView;
    private View thirdlyAlarmLayoutView;
    private View deleteEditView;
    private View firstAlarmLayoutView;
    private View secondAlarmLayoutView;
    private View durationLayoutView;

    @UiThread
    public AddLessonFragment_ViewBinding(final AddLessonFragment target, View source) {
        this.target = target;

        // Reused for each clickable view, so the same lookup serves both the cast into a field and
        // the listener.
        View view;
        // findRequiredViewAsType throws when the id is absent or the view has another type; the
        // description string names the field in that error.
        target.mTvFirstAlarmText = Utils.findRequiredViewAsType(source, R.id.tv_first_alarm_text, "field 'mTvFirstAlarmText'", TextView.class);
        target.mTvSecondAlarmText = Utils.findRequiredViewAsType(source, R.id.tv_second_alarm_text, "field 'mTvSecondAlarmText'", TextView.class);
        target.mTvThirdlyAlarmText = Utils.findRequiredViewAsType(source, R.id.tv_thirdly_alarm_text, "field 'mTvThirdlyAlarmText'", TextView.class);
        target.mTvDurationText = Utils.findRequiredViewAsType(source, R.id.tv_duration_text, "field 'mTvDurationText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm_edit, "field 'mBtnCreateCalendar' and method 'onViewClicked'");
        target.mBtnCreateCalendar = Utils.castView(view, R.id.btn_confirm_edit, "field 'mBtnCreateCalendar'", MediumTextView.class);
        confirmEditView = view;
        // DebouncingOnClickListener drops clicks that arrive before its posted reset runs, so taps
        // in quick succession reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLlLessonLayout = Utils.findRequiredViewAsType(source, R.id.ll_lesson_layout, "field 'mLlLessonLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_thirdly_alarm_layout, "field 'mLlThirdlyAlarmLayout' and method 'onViewClicked'");
        target.mLlThirdlyAlarmLayout = Utils.castView(view, R.id.ll_thirdly_alarm_layout, "field 'mLlThirdlyAlarmLayout'", LinearLayout.class);
        thirdlyAlarmLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_delete_edit, "field 'mBtnDeleteEdit' and method 'onViewClicked'");
        target.mBtnDeleteEdit = Utils.castView(view, R.id.btn_delete_edit, "field 'mBtnDeleteEdit'", MediumTextView.class);
        deleteEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvThirdlyWarningText = Utils.findRequiredViewAsType(source, R.id.tv_thirdly_warning_text, "field 'mTvThirdlyWarningText'", TextView.class);
        // These layouts have no field; they are looked up only to attach the click handler.
        view = Utils.findRequiredView(source, R.id.ll_first_alarm_layout, "method 'onViewClicked'");
        firstAlarmLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_second_alarm_layout, "method 'onViewClicked'");
        secondAlarmLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_duration_layout, "method 'onViewClicked'");
        durationLayoutView = view;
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
        AddLessonFragment target = this.target;
        // A second call finds target already null and fails here instead of clearing things twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvFirstAlarmText = null;
        target.mTvSecondAlarmText = null;
        target.mTvThirdlyAlarmText = null;
        target.mTvDurationText = null;
        target.mBtnCreateCalendar = null;
        target.mLlLessonLayout = null;
        target.mLlThirdlyAlarmLayout = null;
        target.mBtnDeleteEdit = null;
        target.mTvThirdlyWarningText = null;

        // Listeners are removed so the views no longer call into the fragment once its view is
        // gone.
        confirmEditView.setOnClickListener(null);
        confirmEditView = null;
        thirdlyAlarmLayoutView.setOnClickListener(null);
        thirdlyAlarmLayoutView = null;
        deleteEditView.setOnClickListener(null);
        deleteEditView = null;
        firstAlarmLayoutView.setOnClickListener(null);
        firstAlarmLayoutView = null;
        secondAlarmLayoutView.setOnClickListener(null);
        secondAlarmLayoutView = null;
        durationLayoutView.setOnClickListener(null);
        durationLayoutView = null;
    }
}
