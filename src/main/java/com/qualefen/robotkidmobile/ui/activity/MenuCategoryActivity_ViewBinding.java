/*
 * Wires MenuCategoryActivity's tab strip and pager fields from the inflated view tree, and clears
 * them again on unbind.
 */
package com.qualefen.robotkidmobile.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.widget.slidingview.SlidingTabLayout;

public class MenuCategoryActivity_ViewBinding implements Unbinder {
  private MenuCategoryActivity target;

  @UiThread
  public MenuCategoryActivity_ViewBinding(MenuCategoryActivity target, View source) {
    this.target = target;

    // Throws an exception naming the field if the view is missing or has another type.
    target.mTl4 = Utils.findRequiredViewAsType(source, R.id.tl_4, "field 'mTl4'", SlidingTabLayout.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuCategoryActivity target = this.target;
    // A second unbind throws, because the first one drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTl4 = null;
    target.mVp = null;
  }
}
