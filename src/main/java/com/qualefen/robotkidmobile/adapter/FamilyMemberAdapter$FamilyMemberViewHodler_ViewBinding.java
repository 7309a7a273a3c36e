/*
 * Connects the avatar, name and relationship views of a FamilyMemberAdapter.FamilyMemberViewHodler
 * to one item layout, and clears them on unbind.
 */
package com.qualefen.robotkidmobile.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;

public class FamilyMemberAdapter$FamilyMemberViewHodler_ViewBinding implements Unbinder {
  private FamilyMemberAdapter.FamilyMemberViewHodler target;

  @UiThread
  public FamilyMemberAdapter$FamilyMemberViewHodler_ViewBinding(
      FamilyMemberAdapter.FamilyMemberViewHodler target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the quoted field if the id is missing
    // from source or the view has another type.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvRelationship = Utils.findRequiredViewAsType(source, R.id.tv_relationship, "field 'mTvRelationship'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyMemberAdapter.FamilyMemberViewHodler target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAvatar = null;
    target.mTvName = null;
    target.mTvRelationship = null;
  }
}
