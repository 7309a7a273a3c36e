/*
 * Links the detail tab's brand name, brand info, logo and brand block fields to their views by id,
 * failing with an error that names the field when one is missing or has the wrong type. unbind
 * sets them back to null and works only once.
 */
package com.qualefen.robotkidmobile.feature.content.album;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.widget.MediumTextView;

public class AlbumDetailFragment_ViewBinding implements Unbinder {
  private AlbumDetailFragment target;

  @UiThread
  public AlbumDetailFragment_ViewBinding(AlbumDetailFragment target, View source) {
    this.target = target;

    target.mTvBrandName = Utils.findRequiredViewAsType(source, R.id.tv_brand_name, "field 'mTvBrandName'", MediumTextView.class);
    target.mTvBrandInfo = Utils.findRequiredViewAsType(source, R.id.tv_brand_info, "field 'mTvBrandInfo'", MediumTextView.class);
    target.mImgBrandLogo = Utils.findRequiredViewAsType(source, R.id.img_brand_logo, "field 'mImgBrandLogo'", ImageView.class);
    target.mBrandLayout = Utils.findRequiredViewAsType(source, R.id.relative_brand, "field 'mBrandLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumDetailFragment target = this.target;
    // A second unbind fails, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvBrandName = null;
    target.mTvBrandInfo = null;
    target.mImgBrandLogo = null;
    target.mBrandLayout = null;
  }
}
