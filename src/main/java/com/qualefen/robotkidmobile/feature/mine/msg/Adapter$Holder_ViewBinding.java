/*
 * Wires one message row's views into an Adapter.Holder and later detaches them. The constructor
 * looks up each id in the inflated row and assigns the view to the matching holder field, and
 * unbind() reverses that by nulling the same fields. ButterKnife.bind(holder, view) in the
 * holder's constructor reaches this class by its name, so the constructor runs once for each row
 * created, and unbind can succeed at most once after it.
 */
package com.qualefen.robotkidmobile.feature.mine.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;

public class Adapter$Holder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled; unbind sets this to null so that a second unbind call is
   * caught.
   */
  private Adapter.Holder target;

  @UiThread
  public Adapter$Holder_ViewBinding(Adapter.Holder target, View source) {
    this.target = target;

    // Each lookup throws if the id is not in the row or the view is not of the given class, and
    // the quoted text names the field in that error.
    target.imageLayout = Utils.findRequiredViewAsType(source, R.id.layout_image, "field 'imageLayout'", ViewAnimator.class);
    target.lockIcon = Utils.findRequiredViewAsType(source, R.id.fiv_lock, "field 'lockIcon'", TextView.class);
    target.avatarImage = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'avatarImage'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mMonitorLayout = Utils.findRequiredViewAsType(source, R.id.ll_monitor, "field 'mMonitorLayout'", LinearLayout.class);
    target.monitorSwitcher = Utils.findRequiredViewAsType(source, R.id.switch_monitor, "field 'monitorSwitcher'", Switch.class);
    target.mCbCheck = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'mCbCheck'", CheckBox.class);
    target.newMessageView = Utils.findRequiredViewAsType(source, R.id.iv_new, "field 'newMessageView'", ImageView.class);
    target.settingLayout = Utils.findRequiredViewAsType(source, R.id.ll_setting, "field 'settingLayout'", LinearLayout.class);
    target.settingSwitcher = Utils.findRequiredViewAsType(source, R.id.switch_parent_setting, "field 'settingSwitcher'", Switch.class);
    // deviceView is declared as a plain View, so it is looked up without a type check.
    target.deviceView = Utils.findRequiredView(source, R.id.fl_device, "field 'deviceView'");
    target.qqLoginView = Utils.findRequiredViewAsType(source, R.id.btn_qq_login, "field 'qqLoginView'", TextView.class);
    target.genderImage = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'genderImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Adapter.Holder target = this.target;
    // A second call finds target already null and throws here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageLayout = null;
    target.lockIcon = null;
    target.avatarImage = null;
    target.mTvTitle = null;
    target.mTvTime = null;
    target.mMonitorLayout = null;
    target.monitorSwitcher = null;
    target.mCbCheck = null;
    target.newMessageView = null;
    target.settingLayout = null;
    target.settingSwitcher = null;
    target.deviceView = null;
    target.qqLoginView = null;
    target.genderImage = null;
  }
}
