/*
 * Binds TimeTableCreationFragment's view fields from the inflated layout and wires click
 * listeners. The return button, the three alarm rows and the create button all call
 * onViewClicked(View), which switches on the view id, while the root layout calls the no-argument
 * onViewClicked. Each clickable view is also kept in a field of its own so that unbind can remove
 * its listener. The constructor is marked for the UI thread, and unbind may run only once.
 */
package com.qualefen.robotkidmobile.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.widget.FontIconView;

public class TimeTableCreationFragment_ViewBinding implements Unbinder {
  private TimeTableCreationFragment target;

  /**
   * Kept only so unbind can clear the listener. The root layout has no matching field in the
   * fragment.
   */
  private View returnView;

  private View rootLayoutView;

  private View firstAlarmView;

  private View secondAlarmView;

  private View thirdlyAlarmView;

  private View createCalendarView;

  @UiThread
  public TimeTableCreationFragment_ViewBinding(final TimeTableCreationFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing. castView then checks the found view against
    // FontIconView, and the description names the field and method that required it.
    view = Utils.findRequiredView(source, R.id.ib_return, "field 'mIbReturn' and method 'onViewClicked'");
    target.mIbReturn = Utils.castView(view, R.id.ib_return, "field 'mIbReturn'", FontIconView.class);
    returnView = view;
    // Passes the clicked view through so onViewClicked can switch on its id. Debouncing stops a
    // quick repeat from opening two pickers or sending twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_first_alarm_layout, "field 'mLlFirstAlarmLayout' and method 'onViewClicked'");
    target.mLlFirstAlarmLayout = Utils.castView(view, R.id.ll_first_alarm_layout, "field 'mLlFirstAlarmLayout'", LinearLayout.class);
    firstAlarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_second_alarm_layout, "field 'mLlSecondAlarmLayout' and method 'onViewClicked'");
    target.mLlSecondAlarmLayout = Utils.castView(view, R.id.ll_second_alarm_layout, "field 'mLlSecondAlarmLayout'", LinearLayout.class);
    secondAlarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound without a cast because the fragment declares this field as a plain View.
    target.mViewSecondAlarmLine = Utils.findRequiredView(source, R.id.view_second_alarm_line, "field 'mViewSecondAlarmLine'");
    view = Utils.findRequiredView(source, R.id.ll_thirdly_alarm_layout, "field 'mLlThirdlyAlarmLayout' and method 'onViewClicked'");
    target.mLlThirdlyAlarmLayout = Utils.castView(view, R.id.ll_thirdly_alarm_layout, "field 'mLlThirdlyAlarmLayout'", LinearLayout.class);
    thirdlyAlarmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_create_calendar, "field 'mBtnCreateCalendar' and method 'onViewClicked'");
    target.mBtnCreateCalendar = Utils.castView(view, R.id.btn_create_calendar, "field 'mBtnCreateCalendar'", TextView.class);
    createCalendarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvFirstAlarmText = Utils.findRequiredViewAsType(source, R.id.tv_first_alarm_text, "field 'mTvFirstAlarmText'", TextView.class);
    target.mTvSecondAlarmText = Utils.findRequiredViewAsType(source, R.id.tv_second_alarm_text, "field 'mTvSecondAlarmText'", TextView.class);
    target.mTvThirdlyAlarmText = Utils.findRequiredViewAsType(source, R.id.tv_thirdly_alarm_text, "field 'mTvThirdlyAlarmText'", TextView.class);
    // The root layout is looked up only for its click handler. No fragment field receives it.
    view = Utils.findRequiredView(source, R.id.ll_root_table_creation_layout, "method 'onViewClicked'");
    rootLayoutView = view;
    // Calls the no-argument overload, not the id switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Throws IllegalStateException on a second call. It nulls the fragment's view fields, then
   * detaches each stored view's listener. Those listeners capture target, so detaching them lets
   * the views drop the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    TimeTableCreationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIbReturn = null;
    target.mTvTitle = null;
    target.mLlFirstAlarmLayout = null;
    target.mLlSecondAlarmLayout = null;
    target.mViewSecondAlarmLine = null;
    target.mLlThirdlyAlarmLayout = null;
    target.mBtnCreateCalendar = null;
    target.mTvFirstAlarmText = null;
    target.mTvSecondAlarmText = null;
    target.mTvThirdlyAlarmText = null;

    returnView.setOnClickListener(null);
    returnView = null;
    firstAlarmView.setOnClickListener(null);
    firstAlarmView = null;
    secondAlarmView.setOnClickListener(null);
    secondAlarmView = null;
    thirdlyAlarmView.setOnClickListener(null);
    thirdlyAlarmView = null;
    createCalendarView.setOnClickListener(null);
    createCalendarView = null;
    rootLayoutView.setOnClickListener(null);
    rootLayoutView = null;
  }
}
