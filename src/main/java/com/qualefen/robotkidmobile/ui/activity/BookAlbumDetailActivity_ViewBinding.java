/*
 * Binds BookAlbumDetailActivity's five annotated view fields by id and connects the back button to
 * its back method through a debouncing click listener. unbind nulls those fields and removes the
 * listener, and may be called only once.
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

public class BookAlbumDetailActivity_ViewBinding implements Unbinder {
  private BookAlbumDetailActivity target;

  private View viewBack;

  @UiThread
  public BookAlbumDetailActivity_ViewBinding(final BookAlbumDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is missing or the view has a different type;
    // the string names the field in that message.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.album_tabs, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.album_content, "field 'mViewPager'", ViewPager.class);
    target.mCoverImage = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mCoverImage'", ImageView.class);
    target.mLinearLayoutBackground = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'mLinearLayoutBackground'", LinearLayout.class);
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleText'", MediumTextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    // The back button is kept only so unbind can remove its listener.
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fields be cleared after this.target is nulled.
    BookAlbumDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mCoverImage = null;
    target.mLinearLayoutBackground = null;
    target.mTitleText = null;

    // Removing the listener drops its captured reference to the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
