/*
 * Binds the single time label of a time-separator row and clears it in unbind; it stands alone
 * instead of extending the shared message-row binding, since time rows have none of those views.
 */
package com.qualefen.robotkidmobile.feature.messageboard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;

public class Adapter$TimeViewHolder_ViewBinding implements Unbinder {
  private Adapter.TimeViewHolder target;

  @UiThread
  public Adapter$TimeViewHolder_ViewBinding(Adapter.TimeViewHolder target, View source) {
    this.target = target;

    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Adapter.TimeViewHolder target = this.target;
    // Clearing twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTime = null;
  }
}
