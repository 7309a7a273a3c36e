/*
 * Connects an AdoptProtocolActivity to its inflated layout. The constructor finds six views by id
 * and stores them in the activity's fields. It then attaches debouncing click listeners to three
 * views, and all three forward to the activity's single onViewClick handler, which has to tell
 * them apart by the clicked view. The binding keeps those three views so unbind can detach them.
 * Build it on the UI thread and unbind it only once, because a second call throws.
 */
package com.qualefen.robotkidmobile.family;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.widget.FontIconView;
import com.qualefen.robotkidmobile.widget.MediumTextView;

public class AdoptProtocolActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. A null value is how unbind detects a repeated
   * call.
   */
  private AdoptProtocolActivity target;

  private View confirmButtonView;

  private View returnView;

  private View chooseRelationView;

  @UiThread
  public AdoptProtocolActivity_ViewBinding(final AdoptProtocolActivity target, View source) {
    this.target = target;

    View view;
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", LinearLayout.class);
    target.mRelationTV = Utils.findRequiredViewAsType(source, R.id.tv_choose_relation, "field 'mRelationTV'", TextView.class);
    // The confirm button is both a field and a click source, so it is looked up once without a
    // type and then cast. The quoted text is used only in the error raised when the id is missing
    // or the view has another type.
    view = Utils.findRequiredView(source, R.id.view_confirm_button, "field 'mConfirmBtn' and method 'onViewClick'");
    target.mConfirmBtn = Utils.castView(view, R.id.view_confirm_button, "field 'mConfirmBtn'", TextView.class);
    confirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mAvatarUrlIV = Utils.findRequiredViewAsType(source, R.id.iv_avatar_url, "field 'mAvatarUrlIV'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", MediumTextView.class);
    target.mTvNameText = Utils.findRequiredViewAsType(source, R.id.tv_name_text, "field 'mTvNameText'", FontIconView.class);
    // The return and choose-relation views have click handlers but no field on the activity, so
    // only this binding holds them.
    view = Utils.findRequiredView(source, R.id.ib_return, "method 'onViewClick'");
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_choose_relation, "method 'onViewClick'");
    chooseRelationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdoptProtocolActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so any later unbind call hits the null check and throws.
    this.target = null;

    target.mRootView = null;
    target.mRelationTV = null;
    target.mConfirmBtn = null;
    target.mAvatarUrlIV = null;
    target.mTvTitle = null;
    target.mTvNameText = null;

    // Removing each listener drops the anonymous class that captures the activity.
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
    returnView.setOnClickListener(null);
    returnView = null;
    chooseRelationView.setOnClickListener(null);
    chooseRelationView = null;
  }
}
