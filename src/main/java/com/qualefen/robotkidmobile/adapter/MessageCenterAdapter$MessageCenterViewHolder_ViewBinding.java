/*
 * Binds the views of one message-center row to MessageCenterAdapter.MessageCenterViewHolder and
 * routes clicks on four views to the holder's handler methods. The constructor looks up each view
 * and stores it in the holder. For the two switches, the checkbox and the main layout, it also
 * installs a debouncing click listener that calls the matching holder method. unbind nulls the
 * holder fields, detaches those four listeners through the views kept here, and may only run once.
 */
package com.qualefen.robotkidmobile.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;

public class MessageCenterAdapter$MessageCenterViewHolder_ViewBinding implements Unbinder {
  private MessageCenterAdapter.MessageCenterViewHolder target;

  /**
   * Raw views that received click listeners, kept so unbind can detach them; the main layout has
   * no holder field, so this is its only reference here.
   */
  private View monitorSwitchView;

  private View checkView;

  private View settingSwitchView;

  private View mainLayoutView;

  @UiThread
  public MessageCenterAdapter$MessageCenterViewHolder_ViewBinding(MessageCenterAdapter.MessageCenterViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.lockIcon = Utils.findRequiredViewAsType(source, R.id.fiv_lock, "field 'lockIcon'", TextView.class);
    target.avatarImage = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'avatarImage'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mMonitorLayout = Utils.findRequiredViewAsType(source, R.id.ll_monitor, "field 'mMonitorLayout'", LinearLayout.class);
    // A view with both a field and a click handler is fetched untyped, cast for the field, and
    // kept as a plain View for later detaching.
    view = Utils.findRequiredView(source, R.id.switch_monitor, "field 'monitorSwitcher' and method 'switchMonitorPermission'");
    target.monitorSwitcher = Utils.castView(view, R.id.switch_monitor, "field 'monitorSwitcher'", Switch.class);
    monitorSwitchView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until the main thread has
    // handled the current one, so a fast double tap calls the holder method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchMonitorPermission();
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_check, "field 'mCbCheck' and method 'checkClick'");
    target.mCbCheck = Utils.castView(view, R.id.cb_check, "field 'mCbCheck'", CheckBox.class);
    checkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkClick();
      }
    });
    target.newMessageView = Utils.findRequiredViewAsType(source, R.id.iv_new, "field 'newMessageView'", ImageView.class);
    target.settingLayout = Utils.findRequiredViewAsType(source, R.id.ll_setting, "field 'settingLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.switch_parent_setting, "field 'settingSwitcher' and method 'switchSettingPermission'");
    target.settingSwitcher = Utils.castView(view, R.id.switch_parent_setting, "field 'settingSwitcher'", Switch.class);
    settingSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchSettingPermission();
      }
    });
    // Plain lookup with no cast, since the holder field is typed View.
    target.deviceView = Utils.findRequiredView(source, R.id.fl_device, "field 'deviceView'");
    // layout_main only gets a click handler; no holder field is bound to it.
    view = Utils.findRequiredView(source, R.id.layout_main, "method 'layoutMainClick'");
    mainLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.layoutMainClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageCenterAdapter.MessageCenterViewHolder target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    // The listeners are removed so these views no longer call into the released holder.
    monitorSwitchView.setOnClickListener(null);
    monitorSwitchView = null;
    checkView.setOnClickListener(null);
    checkView = null;
    settingSwitchView.setOnClickListener(null);
    settingSwitchView = null;
    mainLayoutView.setOnClickListener(null);
    mainLayoutView = null;
  }
}
