/*
 * Binds StartBindingFragment's btn_confirm view to mConfirmTV as a TextView, and sends debounced
 * clicks on it to target.onViewClick. unbind reverses both steps, using viewConfirm to remove the
 * listener after the target's field has been cleared. The constructor must run before unbind, and
 * unbind may run only once.
 */
package com.qualefen.robotkidmobile.family;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;

public class StartBindingFragment_ViewBinding implements Unbinder {
  private StartBindingFragment target;

  /**
   * Same view as mConfirmTV. It is kept here so the listener can still be removed after the
   * fragment's field is nulled.
   */
  private View viewConfirm;

  @UiThread
  public StartBindingFragment_ViewBinding(final StartBindingFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mConfirmTV' and method 'onViewClick'");
    target.mConfirmTV = Utils.castView(view, R.id.btn_confirm, "field 'mConfirmTV'", TextView.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StartBindingFragment target = this.target;
    // A repeated unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConfirmTV = null;

    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
