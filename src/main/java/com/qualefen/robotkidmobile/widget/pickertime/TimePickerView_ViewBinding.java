/*
 * Connects a TimePickerView to views found in its inflated layout. Each field is looked up by id,
 * and both buttons get debouncing click listeners that call onViewClicked; unbind later clears all
 * of it. The constructor must run on the UI thread with a view that contains every id, since the
 * required lookups throw when one is missing.
 */
package com.qualefen.robotkidmobile.widget.pickertime;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;

public class TimePickerView_ViewBinding implements Unbinder {
  private TimePickerView target;

  /**
   * Kept so that unbind can still detach the listeners after the target's fields have been nulled.
   */
  private View cancelButtonView;

  private View confirmButtonView;

  @UiThread
  public TimePickerView_ViewBinding(final TimePickerView target, View source) {
    this.target = target;

    View view;
    target.mWvHour = Utils.findRequiredViewAsType(source, R.id.hour, "field 'mWvHour'", WheelView.class);
    target.mWvMin = Utils.findRequiredViewAsType(source, R.id.min, "field 'mWvMin'", WheelView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    cancelButtonView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run again, so a
    // fast double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
    confirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mColonView = Utils.findRequiredView(source, R.id.colon, "field 'mColonView'");
    target.mCenterTitleText = Utils.findRequiredViewAsType(source, R.id.tv_center_title, "field 'mCenterTitleText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimePickerView target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWvHour = null;
    target.mWvMin = null;
    target.btnCancel = null;
    target.btnConfirm = null;
    target.mTvTitle = null;
    target.mColonView = null;
    target.mCenterTitleText = null;

    // Detaching the listeners keeps a later click from calling onViewClicked on a target whose
    // view fields are now null.
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
  }
}
