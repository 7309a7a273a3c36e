/*
 * Attaches RobotInfoDialog's six view fields to its layout by id and clears them on unbind. The
 * text and image fields are checked against their classes. The close, connect and delete views
 * stay plain Views, because the dialog only sets click handlers and visibility on them.
 */
package com.qualefen.robotkidmobile.feature.familymembers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;

public class RobotInfoDialog_ViewBinding implements Unbinder {
  private RobotInfoDialog target;

  @UiThread
  public RobotInfoDialog_ViewBinding(RobotInfoDialog target, View source) {
    this.target = target;

    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleText'", TextView.class);
    target.mDescText = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mDescText'", TextView.class);
    target.mStatusImage = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'mStatusImage'", ImageView.class);
    // A missing id makes the lookup throw an error that names the field, so every one of these
    // views must exist in the layout.
    target.mCloseView = Utils.findRequiredView(source, R.id.fv_close, "field 'mCloseView'");
    target.mConnectView = Utils.findRequiredView(source, R.id.btn_connect, "field 'mConnectView'");
    target.mDeleteView = Utils.findRequiredView(source, R.id.btn_delete, "field 'mDeleteView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RobotInfoDialog target = this.target;
    // The first unbind sets target to null, so a second call throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleText = null;
    target.mDescText = null;
    target.mStatusImage = null;
    target.mCloseView = null;
    target.mConnectView = null;
    target.mDeleteView = null;
  }
}
