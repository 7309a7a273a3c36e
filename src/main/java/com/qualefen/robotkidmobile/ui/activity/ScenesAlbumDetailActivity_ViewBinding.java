/*
 * Connects ScenesAlbumDetailActivity's annotated fields to views found in the given root, and
 * routes clicks on the back view to the activity's back method. unbind clears the fields and
 * detaches the listener, so the activity's views are no longer referenced from here. unbind may
 * run only once.
 */
package com.qualefen.robotkidmobile.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.widget.MediumTextView;

public class ScenesAlbumDetailActivity_ViewBinding implements Unbinder {
  private ScenesAlbumDetailActivity target;

  /**
   * Kept so that unbind can remove the listener set on it.
   */
  private View backView;

  @UiThread
  public ScenesAlbumDetailActivity_ViewBinding(final ScenesAlbumDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if its view is absent or has another type, and names the field in the
    // message.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.album_tabs, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.album_content, "field 'mViewPager'", ViewPager.class);
    target.mCoverImage = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mCoverImage'", ImageView.class);
    target.mLinearLayoutBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'mLinearLayoutBackground'", LinearLayout.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleText'", MediumTextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    // DebouncingOnClickListener drops clicks that follow another too closely, so rapid taps do not
    // call back several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScenesAlbumDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mCoverImage = null;
    target.mLinearLayoutBackground = null;
    target.mTitleText = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
