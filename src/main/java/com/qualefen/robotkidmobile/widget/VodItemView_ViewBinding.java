/*
 * Binds VodItemView's view fields to views found by id in a source view and clears them again on
 * unbind. The constructor fills every field, while unbind sets each field to null and drops the
 * target, so unbind may run only once per binding.
 */
package com.qualefen.robotkidmobile.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;

public class VodItemView_ViewBinding implements Unbinder {
  private VodItemView target;

  @UiThread
  public VodItemView_ViewBinding(VodItemView target, View source) {
    this.target = target;

    // Each lookup names its field, so a view that is missing or of the wrong type fails with a
    // message naming that field.
    target.mCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mCover'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    // mPlayView is declared as a plain View, so no type check is made for it.
    target.mPlayView = Utils.findRequiredView(source, R.id.tv_play, "field 'mPlayView'");
    target.mTag1 = Utils.findRequiredViewAsType(source, R.id.tv_tag1, "field 'mTag1'", TextView.class);
    target.mTag2 = Utils.findRequiredViewAsType(source, R.id.tv_tag2, "field 'mTag2'", TextView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'mLoadingView'", ImageView.class);
    target.mEpisodeCountText = Utils.findRequiredViewAsType(source, R.id.tv_episode_count, "field 'mEpisodeCountText'", TextView.class);
    target.mTvClassics = Utils.findRequiredViewAsType(source, R.id.tv_classics, "field 'mTvClassics'", TextView.class);
    target.mIvCoverLayout = Utils.findRequiredViewAsType(source, R.id.iv_cover_layout, "field 'mIvCoverLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VodItemView target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCover = null;
    target.mTitle = null;
    target.mPlayView = null;
    target.mTag1 = null;
    target.mTag2 = null;
    target.mLoadingView = null;
    target.mEpisodeCountText = null;
    target.mTvClassics = null;
    target.mIvCoverLayout = null;
  }
}
