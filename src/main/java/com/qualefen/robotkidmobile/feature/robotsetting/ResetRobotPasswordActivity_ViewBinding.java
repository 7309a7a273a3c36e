/*
 * Binds ResetRobotPasswordActivity's view fields from a layout root, attaches click listeners for
 * confirm and the two clear buttons, and releases them all in unbind. The constructor looks up
 * each view by id and fails if a required view is missing. It also keeps its own references to the
 * three clickable views, so unbind can detach their listeners after the activity's fields are
 * cleared. unbind may run only once.
 */
package com.qualefen.robotkidmobile.feature.robotsetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;

public class ResetRobotPasswordActivity_ViewBinding implements Unbinder {
  private ResetRobotPasswordActivity target;

  /**
   * These hold the clickable views separately from the activity's fields, because unbind nulls
   * those fields before it removes the listeners.
   */
  private View confirmView;

  private View clearPasswordView;

  private View clearConfirmPasswordView;

  @UiThread
  public ResetRobotPasswordActivity_ViewBinding(final ResetRobotPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    target.mPasswordEditor = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mPasswordEditor'", EditText.class);
    target.mPasswordConfirmEditor = Utils.findRequiredViewAsType(source, R.id.et_password_confirm, "field 'mPasswordConfirmEditor'", EditText.class);
    target.mErrorView = Utils.findRequiredView(source, R.id.tv_error_tip, "field 'mErrorView'");
    // The description names both the field and the click method, so a missing id reports both in
    // the lookup error.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'mConfirmView' and method 'confirm'");
    target.mConfirmView = view;
    confirmView = view;
    // The debouncing listener drops rapid repeat taps, so one burst of taps on confirm leads to a
    // single save attempt.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear1, "field 'mClearPasswordView' and method 'clearPassword'");
    target.mClearPasswordView = view;
    clearPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clear2, "field 'mClearConfirmPasswordView' and method 'clearConfirmPassword'");
    target.mClearConfirmPasswordView = view;
    clearConfirmPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearConfirmPassword();
      }
    });
    target.mSuccessLayout = Utils.findRequiredView(source, R.id.ll_success, "field 'mSuccessLayout'");
    target.mNewPasswordText = Utils.findRequiredViewAsType(source, R.id.tv_new_password, "field 'mNewPasswordText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetRobotPasswordActivity target = this.target;
    // A second unbind call finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPasswordEditor = null;
    target.mPasswordConfirmEditor = null;
    target.mErrorView = null;
    target.mConfirmView = null;
    target.mClearPasswordView = null;
    target.mClearConfirmPasswordView = null;
    target.mSuccessLayout = null;
    target.mNewPasswordText = null;

    // Listeners are removed through the saved references, because the activity's own fields were
    // set to null above.
    confirmView.setOnClickListener(null);
    confirmView = null;
    clearPasswordView.setOnClickListener(null);
    clearPasswordView = null;
    clearConfirmPasswordView.setOnClickListener(null);
    clearConfirmPasswordView = null;
  }
}
