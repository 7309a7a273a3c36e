/*
 * Fills the title, info and cover fields of BrandListAdapter.ItemHolder from one item view and
 * nulls them again in unbind. ItemHolder's constructor triggers this through ButterKnife.bind, so
 * each holder gets its own binding. Only one unbind is allowed for each binding.
 */
package com.qualefen.robotkidmobile.feature.brand;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;

public class BrandListAdapter$ItemHolder_ViewBinding implements Unbinder {
  private BrandListAdapter.ItemHolder target;

  @UiThread
  public BrandListAdapter$ItemHolder_ViewBinding(BrandListAdapter.ItemHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the item layout lacks the id or the view is of
    // another type.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'cover'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandListAdapter.ItemHolder target = this.target;
    // The target is cleared before the fields, so a repeated unbind fails here instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_info = null;
    target.cover = null;
  }
}
