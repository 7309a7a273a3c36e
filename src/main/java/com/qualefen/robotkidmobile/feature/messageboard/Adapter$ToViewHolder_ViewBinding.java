/*
 * Adds the sending-progress view and the resend icon of sent-message rows on top of the shared row
 * binding, binding the shared views first through super and clearing its own fields before
 * delegating in unbind.
 */
package com.qualefen.robotkidmobile.feature.messageboard;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.widget.FontIconView;

public class Adapter$ToViewHolder_ViewBinding extends Adapter$BaseViewHolder_ViewBinding {
  private Adapter.ToViewHolder target;

  @UiThread
  public Adapter$ToViewHolder_ViewBinding(Adapter.ToViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.mSendingView = Utils.findRequiredView(source, R.id.pb_sending, "field 'mSendingView'");
    // Unlike the progress view, which may be any View, the resend view must be a FontIconView.
    target.mResendView = Utils.findRequiredViewAsType(source, R.id.fiv_send_fail, "field 'mResendView'", FontIconView.class);
  }

  @Override
  public void unbind() {
    Adapter.ToViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSendingView = null;
    target.mResendView = null;

    super.unbind();
  }
}
