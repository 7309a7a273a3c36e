/*
 * Links the album screen's tab bar, pager, cover, background and title fields to their views by
 * id, checking each view's type. It also makes the back button call back() through a listener that
 * debounces taps. unbind clears those fields, removes the click listener and drops the target, and
 * works only once.
 */
package com.qualefen.robotkidmobile.feature.content.album;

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

public class AlbumDetailActivity_ViewBinding implements Unbinder {
  private AlbumDetailActivity target;

  private View backView;

  @UiThread
  public AlbumDetailActivity_ViewBinding(final AlbumDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each view is found first and then cast in a separate step, so a missing id and a wrong view
    // type give different errors that both name the field.
    view = Utils.findRequiredView(source, R.id.album_tabs, "field 'mTabLayout'");
    target.mTabLayout = Utils.castView(view, R.id.album_tabs, "field 'mTabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.album_content, "field 'mViewPager'");
    target.mViewPager = Utils.castView(view, R.id.album_content, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_cover, "field 'mCoverImage'");
    target.mCoverImage = Utils.castView(view, R.id.iv_cover, "field 'mCoverImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_background, "field 'mLinearLayoutBackground'");
    target.mLinearLayoutBackground = Utils.castView(view, R.id.iv_background, "field 'mLinearLayoutBackground'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'mTitleText'");
    target.mTitleText = Utils.castView(view, R.id.tv_title, "field 'mTitleText'", MediumTextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    // The back view is kept so that unbind can remove its listener. The activity has no field for
    // it.
    backView = view;
    // The debouncing listener ignores taps that come quickly one after another, so a fast double
    // tap does not call back() twice.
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
    AlbumDetailActivity target = this.target;
    // A second unbind fails, because the target is set to null right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mCoverImage = null;
    target.mLinearLayoutBackground = null;
    target.mTitleText = null;

    // Removing the listener means the view no longer holds the activity through this click
    // handler.
    backView.setOnClickListener(null);
    backView = null;
  }
}
