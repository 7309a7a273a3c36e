/*
 * Fills an Adapter.Holder's view fields from an inflated row and clears them again. The
 * constructor looks up fourteen views by id in source and assigns each to the matching Holder
 * field. unbind nulls the same fields and drops the held target, so both methods must list the
 * same fields whenever the Holder or the row layout changes.
 */
package com.qualefen.robotkidmobile.feature.familymembers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;
import com.chauthai.swipereveallayout.SwipeRevealLayout;

public class Adapter$Holder_ViewBinding implements Unbinder {
  private Adapter.Holder target;

  @UiThread
  public Adapter$Holder_ViewBinding(Adapter.Holder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or if the view is not of the
    // given class, and the quoted field name ends up in that error message.
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mSwipeLayout'", SwipeRevealLayout.class);
    // Fields declared as plain View use findRequiredView, which only checks that the view exists
    // and does not check its type.
    target.mDeleteView = Utils.findRequiredView(source, R.id.tv_delete, "field 'mDeleteView'");
    target.mAvatarImage = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatarImage'", ImageView.class);
    target.mRelationshipText = Utils.findRequiredViewAsType(source, R.id.tv_relationship, "field 'mRelationshipText'", TextView.class);
    target.mNameText = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameText'", TextView.class);
    target.mAdminText = Utils.findRequiredViewAsType(source, R.id.tv_admin, "field 'mAdminText'", TextView.class);
    target.mTransferAdminView = Utils.findRequiredView(source, R.id.tv_transfer_admin, "field 'mTransferAdminView'");
    target.mMonitorSwitch = Utils.findRequiredViewAsType(source, R.id.switch_monitor, "field 'mMonitorSwitch'", Switch.class);
    target.mMonitorText = Utils.findRequiredViewAsType(source, R.id.tv_monitor, "field 'mMonitorText'", TextView.class);
    // The monitor and setting icons are looked up as TextView because Holder declares them as
    // TextView.
    target.mMonitorIcon = Utils.findRequiredViewAsType(source, R.id.fiv_monitor, "field 'mMonitorIcon'", TextView.class);
    target.mSettingIcon = Utils.findRequiredViewAsType(source, R.id.fiv_parent_setting, "field 'mSettingIcon'", TextView.class);
    target.mSettingText = Utils.findRequiredViewAsType(source, R.id.tv_parent_setting, "field 'mSettingText'", TextView.class);
    target.mSettingSwitch = Utils.findRequiredViewAsType(source, R.id.switch_parent_setting, "field 'mSettingSwitch'", Switch.class);
    target.mQuitView = Utils.findRequiredView(source, R.id.tv_quit, "field 'mQuitView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    Adapter.Holder target = this.target;
    // target doubles as the bound flag: once it is cleared, a second unbind call fails here
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeLayout = null;
    target.mDeleteView = null;
    target.mAvatarImage = null;
    target.mRelationshipText = null;
    target.mNameText = null;
    target.mAdminText = null;
    target.mTransferAdminView = null;
    target.mMonitorSwitch = null;
    target.mMonitorText = null;
    target.mMonitorIcon = null;
    target.mSettingIcon = null;
    target.mSettingText = null;
    target.mSettingSwitch = null;
    target.mQuitView = null;
  }
}
