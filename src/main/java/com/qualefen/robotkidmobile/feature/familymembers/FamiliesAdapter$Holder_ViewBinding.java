/*
 * Wires a FamiliesAdapter.Holder to its row views. The constructor finds the avatar, relation and
 * type views in the source view by id and stores them in the holder's fields, checking each
 * against its class. unbind clears those fields and works only once.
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

public class FamiliesAdapter$Holder_ViewBinding implements Unbinder {
  private FamiliesAdapter.Holder target;

  @UiThread
  public FamiliesAdapter$Holder_ViewBinding(FamiliesAdapter.Holder target, View source) {
    this.target = target;

    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatarView'", ImageView.class);
    target.relationText = Utils.findRequiredViewAsType(source, R.id.relation, "field 'relationText'", TextView.class);
    target.typeText = Utils.findRequiredViewAsType(source, R.id.type, "field 'typeText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamiliesAdapter.Holder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarView = null;
    target.relationText = null;
    target.typeText = null;
  }
}
