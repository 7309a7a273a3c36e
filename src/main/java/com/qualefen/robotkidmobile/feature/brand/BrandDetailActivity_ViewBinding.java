/*
 * Connects BrandDetailActivity's four view fields to the views with the matching ids inside a
 * source view, and clears those fields again in unbind. Only one unbind is allowed for each
 * binding, because the stored target is dropped on the first call.
 */
package com.qualefen.robotkidmobile.feature.brand;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.widget.FontIconView;
import com.qualefen.robotkidmobile.widget.MediumTextView;

public class BrandDetailActivity_ViewBinding implements Unbinder {
  private BrandDetailActivity target;

  @UiThread
  public BrandDetailActivity_ViewBinding(BrandDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has a
    // different type.
    target.mImageViewCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mImageViewCover'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_titleInfo, "field 'mTvTitle'", MediumTextView.class);
    target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", MediumTextView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.total_count, "field 'mTvCount'", FontIconView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandDetailActivity target = this.target;
    // A second unbind finds the target already cleared and throws instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageViewCover = null;
    target.mTvTitle = null;
    target.mTvInfo = null;
    target.mTvCount = null;
  }
}
