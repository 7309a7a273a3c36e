/*
 * Adds the unread dot of received-message rows on top of the shared row binding; the super
 * constructor binds the shared views first, and unbind clears the dot before handing over to the
 * base unbind.
 */
package com.qualefen.robotkidmobile.feature.messageboard;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;

public class Adapter$FromViewHolder_ViewBinding extends Adapter$BaseViewHolder_ViewBinding {
  private Adapter.FromViewHolder target;

  @UiThread
  public Adapter$FromViewHolder_ViewBinding(Adapter.FromViewHolder target, View source) {
    super(target, source);

    // Kept separately because the base class holds its target privately.
    this.target = target;

    target.mUnreadView = Utils.findRequiredView(source, R.id.view_unread_point, "field 'mUnreadView'");
  }

  @Override
  public void unbind() {
    Adapter.FromViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUnreadView = null;

    super.unbind();
  }
}
