/*
 * Wires the views of one transfer-admin row into Adapter.Holder's fields and clears them again.
 * The constructor resolves six views by id from the row's root view. Each lookup throws if the id
 * is absent or the view has the wrong type. unbind nulls the same fields and may run only once per
 * binding.
 */
package com.qualefen.robotkidmobile.feature.familymembers.transferadmin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;

public class Adapter$Holder_ViewBinding implements Unbinder {
  private Adapter.Holder holder;

  @UiThread
  public Adapter$Holder_ViewBinding(Adapter.Holder holder, View source) {
    this.holder = holder;

    // The string argument only names the field in the exception message when the lookup fails.
    holder.mAvatarImage = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatarImage'", ImageView.class);
    holder.mRelationshipText = Utils.findRequiredViewAsType(source, R.id.tv_relationship, "field 'mRelationshipText'", TextView.class);
    holder.mNameText = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameText'", TextView.class);
    holder.mCheckedView = Utils.findRequiredViewAsType(source, R.id.iv_checked, "field 'mCheckedView'", ImageView.class);
    holder.mRootView = Utils.findRequiredView(source, R.id.root_view, "field 'mRootView'");
    holder.mAdminView = Utils.findRequiredViewAsType(source, R.id.tv_already_admin, "field 'mAdminView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Adapter.Holder holder = this.holder;
    // A second unbind hits this check, because the holder reference is cleared just below.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.mAvatarImage = null;
    holder.mRelationshipText = null;
    holder.mNameText = null;
    holder.mCheckedView = null;
    holder.mRootView = null;
    holder.mAdminView = null;
  }
}
