/*
 * Binds the fragment's confirm button to mConfirmTV and forwards its debounced clicks to
 * onViewClick. unbind nulls the field, detaches the listener and throws if the binding was already
 * cleared.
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

public class BindingSuccessFragment_ViewBinding implements Unbinder {
  private BindingSuccessFragment target;

  private View confirmView;

  @UiThread
  public BindingSuccessFragment_ViewBinding(final BindingSuccessFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the listener. The quoted text is used only in the error
    // raised when the id is missing or the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mConfirmTV' and method 'onViewClick'");
    target.mConfirmTV = Utils.castView(view, R.id.btn_confirm, "field 'mConfirmTV'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindingSuccessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the view is touched, so a second unbind fails at the null check above.
    this.target = null;

    target.mConfirmTV = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
