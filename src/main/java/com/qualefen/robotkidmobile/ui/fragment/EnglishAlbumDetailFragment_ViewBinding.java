/*
 * Looks up the four labels of EnglishAlbumDetailFragment in an inflated view tree and writes them
 * into its fields, then nulls them again in unbind.
 */
package com.qualefen.robotkidmobile.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.widget.MediumTextView;

public class EnglishAlbumDetailFragment_ViewBinding implements Unbinder {
  private EnglishAlbumDetailFragment target;

  @UiThread
  public EnglishAlbumDetailFragment_ViewBinding(EnglishAlbumDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing from the layout or its view is not a
    // MediumTextView, so the layout's ids and types must match these fields.
    target.mTvTitleOne = Utils.findRequiredViewAsType(source, R.id.tv_title_one, "field 'mTvTitleOne'", MediumTextView.class);
    target.mTvSubInfoOne = Utils.findRequiredViewAsType(source, R.id.tv_sub_info_one, "field 'mTvSubInfoOne'", MediumTextView.class);
    target.mTvTitleTwo = Utils.findRequiredViewAsType(source, R.id.tv_title_two, "field 'mTvTitleTwo'", MediumTextView.class);
    target.mTvSubInfoTwo = Utils.findRequiredViewAsType(source, R.id.tv_sub_info_two, "field 'mTvSubInfoTwo'", MediumTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnglishAlbumDetailFragment target = this.target;
    // target is nulled on the first unbind, so a second call lands here and throws instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitleOne = null;
    target.mTvSubInfoOne = null;
    target.mTvTitleTwo = null;
    target.mTvSubInfoTwo = null;
  }
}
