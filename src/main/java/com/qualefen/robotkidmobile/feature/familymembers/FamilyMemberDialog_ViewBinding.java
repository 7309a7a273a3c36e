/*
 * Attaches FamilyMemberDialog's seven view fields to its inflated layout by id and clears them
 * again on unbind. ButterKnife.bind in the dialog's onViewCreated reaches this constructor. Each
 * lookup fails with an error naming the field if its id is missing. The typed lookups also fail if
 * the view has a different class.
 */
package com.qualefen.robotkidmobile.feature.familymembers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;

public class FamilyMemberDialog_ViewBinding implements Unbinder {
  private FamilyMemberDialog target;

  @UiThread
  public FamilyMemberDialog_ViewBinding(FamilyMemberDialog target, View source) {
    this.target = target;

    target.mAvatarImage = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatarImage'", ImageView.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleText'", TextView.class);
    target.mDescText = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mDescText'", TextView.class);
    // The close view is kept as a plain View, so no class check is made for it.
    target.mCloseView = Utils.findRequiredView(source, R.id.fv_close, "field 'mCloseView'");
    target.mMonitorSwitch = Utils.findRequiredViewAsType(source, R.id.switch_monitor, "field 'mMonitorSwitch'", SwitchCompat.class);
    target.mSettingSwitch = Utils.findRequiredViewAsType(source, R.id.switch_parent_setting, "field 'mSettingSwitch'", SwitchCompat.class);
    target.mDeleteView = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'mDeleteView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyMemberDialog target = this.target;
    // Clearing target first makes a repeat unbind throw, rather than clearing the fields a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarImage = null;
    target.mTitleText = null;
    target.mDescText = null;
    target.mCloseView = null;
    target.mMonitorSwitch = null;
    target.mSettingSwitch = null;
    target.mDeleteView = null;
  }
}
