/*
 * Connects AddClockFragment to its inflated layout. The constructor looks up each required view by
 * id and stores it in the fragment's matching field. For the five clickable views it also installs
 * a debouncing click listener that forwards to onViewClicked. Those clickable views are kept in
 * fields of this object as well, so unbind can detach their listeners. unbind is meant to be
 * called once: afterwards the fragment's view fields are null, and a second call throws because
 * target has already been cleared.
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

/**
 * Implements Unbinder, so the fragment releases its views through the single unbind call it
 * stores.
 */
public class AddClockFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; set to null by unbind.
   */
  private AddClockFragment target;

  /**
   * This and the other view fields are kept only so unbind can remove their click listeners.
   */
  private View viewConfirmEdit;

  private View viewDeleteEdit;

  private View viewThirdlyAlarmLayout;

  private View viewFirstAlarmLayout;

  private View viewSecondAlarmLayout;

  @UiThread
  public AddClockFragment_ViewBinding(final AddClockFragment target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw if the id is missing from the layout or has the wrong type.
    // The description string names the field and method in that error.
    target.mTvFirstAlarmText = Utils.findRequiredViewAsType(source, R.id.tv_first_alarm_text, "field 'mTvFirstAlarmText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_first_alarm_layout, "field 'mLlFirstAlarmLayout' and method 'onViewClicked'");
    target.mLlFirstAlarmLayout = Utils.castView(view, R.id.ll_first_alarm_layout, "field 'mLlFirstAlarmLayout'", LinearLayout.class);
    viewFirstAlarmLayout = view;
    // The debouncing listener drops a tap that arrives while the previous one is still being
    // handled, so rapid double taps do not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvSecondAlarmText = Utils.findRequiredViewAsType(source, R.id.tv_second_alarm_text, "field 'mTvSecondAlarmText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_second_alarm_layout, "field 'mLlSecondAlarmLayout' and method 'onViewClicked'");
    target.mLlSecondAlarmLayout = Utils.castView(view, R.id.ll_second_alarm_layout, "field 'mLlSecondAlarmLayout'", LinearLayout.class);
    viewSecondAlarmLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound as a plain View with no click handling.
    target.mViewSecondAlarmLine = Utils.findRequiredView(source, R.id.view_second_alarm_line, "field 'mViewSecondAlarmLine'");
    target.mTvThirdlyAlarmText = Utils.findRequiredViewAsType(source, R.id.tv_thirdly_alarm_text, "field 'mTvThirdlyAlarmText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_thirdly_alarm_layout, "field 'mLlThirdlyAlarmLayout' and method 'onViewClicked'");
    target.mLlThirdlyAlarmLayout = Utils.castView(view, R.id.ll_thirdly_alarm_layout, "field 'mLlThirdlyAlarmLayout'", LinearLayout.class);
    viewThirdlyAlarmLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm_edit, "field 'mBtnCreateCalendar' and method 'onViewClicked'");
    target.mBtnCreateCalendar = Utils.castView(view, R.id.btn_confirm_edit, "field 'mBtnCreateCalendar'", MediumTextView.class);
    viewConfirmEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlRootLayout = Utils.findRequiredViewAsType(source, R.id.ll_root_layout, "field 'mLlRootLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_delete_edit, "field 'mBtnDeleteEdit' and method 'onViewClicked'");
    target.mBtnDeleteEdit = Utils.castView(view, R.id.btn_delete_edit, "field 'mBtnDeleteEdit'", MediumTextView.class);
    viewDeleteEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvThirdlyWarningText = Utils.findRequiredViewAsType(source, R.id.tv_thirdly_warning_text, "field 'mTvThirdlyWarningText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddClockFragment target = this.target;
    // Clearing target first makes any repeated unbind fail fast with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field so the fragment holds no view references after its view is destroyed.
    target.mTvFirstAlarmText = null;
    target.mLlFirstAlarmLayout = null;
    target.mTvSecondAlarmText = null;
    target.mLlSecondAlarmLayout = null;
    target.mViewSecondAlarmLine = null;
    target.mTvThirdlyAlarmText = null;
    target.mLlThirdlyAlarmLayout = null;
    target.mBtnCreateCalendar = null;
    target.mLlRootLayout = null;
    target.mBtnDeleteEdit = null;
    target.mTvThirdlyWarningText = null;

    // Detaches each listener so the views no longer reference the fragment through it.
    viewFirstAlarmLayout.setOnClickListener(null);
    viewFirstAlarmLayout = null;
    viewSecondAlarmLayout.setOnClickListener(null);
    viewSecondAlarmLayout = null;
    viewThirdlyAlarmLayout.setOnClickListener(null);
    viewThirdlyAlarmLayout = null;
    viewConfirmEdit.setOnClickListener(null);
    viewConfirmEdit = null;
    viewDeleteEdit.setOnClickListener(null);
    viewDeleteEdit = null;
  }
}
