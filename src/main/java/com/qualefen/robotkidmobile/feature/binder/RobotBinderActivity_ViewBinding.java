/*
 * Connects RobotBinderActivity's @BindView fields to the views in its layout by id, looking each
 * one up in the given source view. unbind() nulls those same fields and forgets the activity, so
 * no view is reached through them afterwards.
 */
package com.qualefen.robotkidmobile.feature.binder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;

public class RobotBinderActivity_ViewBinding implements Unbinder {
  private RobotBinderActivity target;

  @UiThread
  public RobotBinderActivity_ViewBinding(RobotBinderActivity target, View source) {
    this.target = target;

    // The fields bound with findRequiredView stay as plain View. Only those declared as ImageView
    // or EditText go through the typed lookup, which throws on a type mismatch.
    target.generateCodeView = Utils.findRequiredView(source, R.id.generate_code, "field 'generateCodeView'");
    target.qrCodeImageView = Utils.findRequiredViewAsType(source, R.id.qr_code, "field 'qrCodeImageView'", ImageView.class);
    target.wifiEditor = Utils.findRequiredViewAsType(source, R.id.et_wifi, "field 'wifiEditor'", EditText.class);
    target.nameEditor = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'nameEditor'", EditText.class);
    target.passwordEditor = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'passwordEditor'", EditText.class);
    target.editorLayout = Utils.findRequiredView(source, R.id.ll_editor, "field 'editorLayout'");
    target.selectWifiView = Utils.findRequiredView(source, R.id.select_wifi, "field 'selectWifiView'");
    target.hidePasswordView = Utils.findRequiredView(source, R.id.hide_password, "field 'hidePasswordView'");
    target.wifiText = Utils.findRequiredView(source, R.id.tv_wifi, "field 'wifiText'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RobotBinderActivity target = this.target;
    // Calling unbind() twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any code on the activity that still reads these fields gets null.
    target.generateCodeView = null;
    target.qrCodeImageView = null;
    target.wifiEditor = null;
    target.nameEditor = null;
    target.passwordEditor = null;
    target.editorLayout = null;
    target.selectWifiView = null;
    target.hidePasswordView = null;
    target.wifiText = null;
  }
}
