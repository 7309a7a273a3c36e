/*
 * Binds SceneDetailActivity's annotated fields to views found by id in a given root. The
 * constructor also attaches one click handler each to the play row and the back button, both
 * calling onViewClicked. unbind undoes this once: it nulls every bound field and removes both
 * listeners.
 */
package com.qualefen.robotkidmobile.feature.content.album;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.widget.MediumTextView;

/**
 * One instance per activity. target stays non-null until unbind runs.
 */
public class SceneDetailActivity_ViewBinding implements Unbinder {
  private SceneDetailActivity target;

  /**
   * Kept only so unbind can clear the play row's listener.
   */
  private View playLayoutView;

  /**
   * Kept only so unbind can clear the back button's listener, since back has no field.
   */
  private View backView;

  @UiThread
  public SceneDetailActivity_ViewBinding(final SceneDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or of a different type. The message names the field,
    // so the shared layout must hold every id.
    target.mBackgroundImage = Utils.findRequiredViewAsType(source, R.id.iv_background, "field 'mBackgroundImage'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", MediumTextView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", FrameLayout.class);
    target.mCoverImage = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mCoverImage'", ImageView.class);
    target.mFlCover = Utils.findRequiredViewAsType(source, R.id.fl_cover, "field 'mFlCover'", FrameLayout.class);
    target.mTvDec = Utils.findRequiredViewAsType(source, R.id.tv_dec, "field 'mTvDec'", MediumTextView.class);
    target.mTvTitleOne = Utils.findRequiredViewAsType(source, R.id.tv_title_one, "field 'mTvTitleOne'", MediumTextView.class);
    target.mTvSubInfoOne = Utils.findRequiredViewAsType(source, R.id.tv_sub_info_one, "field 'mTvSubInfoOne'", MediumTextView.class);
    target.mTvTitleTwo = Utils.findRequiredViewAsType(source, R.id.tv_title_two, "field 'mTvTitleTwo'", MediumTextView.class);
    target.mTvSubInfoTwo = Utils.findRequiredViewAsType(source, R.id.tv_sub_info_two, "field 'mTvSubInfoTwo'", MediumTextView.class);
    // The play row is both a field and a click target. It is found once, then cast for the field
    // and reused for the listener.
    view = Utils.findRequiredView(source, R.id.ll_play_layout, "field 'mLlPlayLayout' and method 'onViewClicked'");
    target.mLlPlayLayout = Utils.castView(view, R.id.ll_play_layout, "field 'mLlPlayLayout'", LinearLayout.class);
    playLayoutView = view;
    // The debouncing listener ignores a repeat click that comes while the previous one is still
    // being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Back is bound only for its click.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SceneDetailActivity target = this.target;
    // Calling unbind twice throws here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a later unbind is detected by the check above.
    this.target = null;

    target.mBackgroundImage = null;
    target.mTvTitle = null;
    target.mTitleBar = null;
    target.mCoverImage = null;
    target.mFlCover = null;
    target.mTvDec = null;
    target.mTvTitleOne = null;
    target.mTvSubInfoOne = null;
    target.mTvTitleTwo = null;
    target.mTvSubInfoTwo = null;
    target.mLlPlayLayout = null;

    // Removing the listeners drops the views' references to the handlers, and through them to the
    // activity.
    playLayoutView.setOnClickListener(null);
    playLayoutView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
