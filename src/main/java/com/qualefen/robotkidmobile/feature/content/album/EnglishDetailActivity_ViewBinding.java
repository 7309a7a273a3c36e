/*
 * Binds EnglishDetailActivity's annotated fields to views found by id in a given root. The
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
 * One instance serves one activity. target is non-null from construction until unbind.
 */
public class EnglishDetailActivity_ViewBinding implements Unbinder {
  private EnglishDetailActivity target;

  /**
   * Kept only so unbind can detach the play row's click listener.
   */
  private View playLayoutView;

  /**
   * Kept only so unbind can detach the back button's listener, since back has no activity field.
   */
  private View backView;

  @UiThread
  public EnglishDetailActivity_ViewBinding(final EnglishDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type. The message names the
    // field, so the layout must contain all these ids.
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
    // This view is both a field and a click target. It is found once, then cast for the field and
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.ll_play_layout, "field 'mLlPlayLayout' and method 'onViewClicked'");
    target.mLlPlayLayout = Utils.castView(view, R.id.ll_play_layout, "field 'mLlPlayLayout'", LinearLayout.class);
    playLayoutView = view;
    // ButterKnife's debouncing listener ignores a repeat click that arrives while the previous one
    // is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Back is bound for its click only. No field receives it.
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
    EnglishDetailActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind trips the check above.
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

    // Removing the listeners stops the views from holding the anonymous handlers, and through them
    // the activity.
    playLayoutView.setOnClickListener(null);
    playLayoutView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
