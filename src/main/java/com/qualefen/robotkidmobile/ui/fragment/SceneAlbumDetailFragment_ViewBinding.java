/*
 * Looks up the four labels of SceneAlbumDetailFragment in an inflated view tree and writes them
 * into its fields, then nulls them in unbind.
 */
package com.qualefen.robotkidmobile.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.widget.MediumTextView;

public class SceneAlbumDetailFragment_ViewBinding implements Unbinder {
  private SceneAlbumDetailFragment target;

  @UiThread
  public SceneAlbumDetailFragment_ViewBinding(SceneAlbumDetailFragment target, View source) {
    this.target = target;

    // Each lookup fails if its id is missing from the layout or is not a MediumTextView, so the
    // layout must provide all four.
    target.mTvTitleOne = Utils.findRequiredViewAsType(source, R.id.tv_title_one, "field 'mTvTitleOne'", MediumTextView.class);
    target.mTvSubInfoOne = Utils.findRequiredViewAsType(source, R.id.tv_sub_info_one, "field 'mTvSubInfoOne'", MediumTextView.class);
    target.mTvTitleTwo = Utils.findRequiredViewAsType(source, R.id.tv_title_two, "field 'mTvTitleTwo'", MediumTextView.class);
    target.mTvSubInfoTwo = Utils.findRequiredViewAsType(source, R.id.tv_sub_info_two, "field 'mTvSubInfoTwo'", MediumTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SceneAlbumDetailFragment target = this.target;
    // The first unbind nulls target, so calling it again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitleOne = null;
    target.mTvSubInfoOne = null;
    target.mTvTitleTwo = null;
    target.mTvSubInfoTwo = null;
  }
}
