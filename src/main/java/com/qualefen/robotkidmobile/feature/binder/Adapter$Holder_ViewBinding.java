/*
 * Connects one Wi-Fi list row to its Adapter.Holder by looking up each row view by id and storing
 * it in the matching holder field. unbind() reverses this by clearing those fields.
 */
package com.qualefen.robotkidmobile.feature.binder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;

public class Adapter$Holder_ViewBinding implements Unbinder {
  private Adapter.Holder target;

  @UiThread
  public Adapter$Holder_ViewBinding(Adapter.Holder target, View source) {
    this.target = target;

    target.ssidText = Utils.findRequiredViewAsType(source, R.id.tv_ssid, "field 'ssidText'", TextView.class);
    target.levelImage = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'levelImage'", ImageView.class);
    // The lookup checks the view's type against TextView.class, which matches the field's declared
    // type in Holder. A view of another type, or a missing id, makes the lookup throw.
    target.lockStateImage = Utils.findRequiredViewAsType(source, R.id.iv_lock_state, "field 'lockStateImage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Adapter.Holder target = this.target;
    // A second unbind() finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ssidText = null;
    target.levelImage = null;
    target.lockStateImage = null;
  }
}
