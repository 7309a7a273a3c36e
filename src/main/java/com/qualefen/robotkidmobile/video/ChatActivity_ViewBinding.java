/*
 * Binds ChatActivity's container field for ButterKnife: the constructor looks up the required
 * FrameLayout in the source view, and unbind clears it, throwing if called a second time.
 */
package com.qualefen.robotkidmobile.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;

public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity activity;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity activity, View source) {
    this.activity = activity;

    // Fails if the id is absent or is not a FrameLayout, naming the field in the message.
    activity.mFlContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mFlContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.mFlContainer = null;
  }
}
