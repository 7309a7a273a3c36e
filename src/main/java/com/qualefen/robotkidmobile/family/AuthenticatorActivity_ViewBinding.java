/*
 * Attaches a debounced click listener to the regist view that calls the activity's regist method,
 * and removes it in unbind. No activity fields are bound.
 */
package com.qualefen.robotkidmobile.family;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;

public class AuthenticatorActivity_ViewBinding implements Unbinder {
  private AuthenticatorActivity target;

  private View registView;

  @UiThread
  public AuthenticatorActivity_ViewBinding(final AuthenticatorActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.regist, "method 'regist'");
    registView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.regist();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clears the field directly, so a second unbind finds null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    registView.setOnClickListener(null);
    registView = null;
  }
}
