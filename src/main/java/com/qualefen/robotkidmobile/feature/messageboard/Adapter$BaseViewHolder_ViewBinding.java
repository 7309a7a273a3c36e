/*
 * Connects an Adapter.BaseViewHolder to its row: the constructor looks up each view id in the row
 * and stores the view in the holder's field, and unbind sets those fields back to null. The
 * received-row and sent-row bindings call this constructor first and this unbind last.
 */
package com.qualefen.robotkidmobile.feature.messageboard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;

public class Adapter$BaseViewHolder_ViewBinding implements Unbinder {
  private Adapter.BaseViewHolder target;

  @UiThread
  public Adapter$BaseViewHolder_ViewBinding(Adapter.BaseViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row or the view has another type; the quoted
    // field name is used in that error.
    target.mAvatarImage = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatarImage'", ImageView.class);
    target.mMessageLayout = Utils.findRequiredViewAsType(source, R.id.layout_msg, "field 'mMessageLayout'", LinearLayout.class);
    target.mDurationText = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mDurationText'", TextView.class);
    target.mVoiceText = Utils.findRequiredViewAsType(source, R.id.fiv_volume, "field 'mVoiceText'", TextView.class);
    target.mViewMessageLength = Utils.findRequiredView(source, R.id.view_message_length, "field 'mViewMessageLength'");
  }

  @Override
  @CallSuper
  public void unbind() {
    Adapter.BaseViewHolder target = this.target;
    // Bindings can be cleared once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarImage = null;
    target.mMessageLayout = null;
    target.mDurationText = null;
    target.mVoiceText = null;
    target.mViewMessageLength = null;
  }
}
