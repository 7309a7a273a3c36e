/*
 * Binds BabyInfoEditActivity's eight view fields from the inflated layout. Clicks on the avatar
 * and on the name, birthday and gender rows go to the activity's single onViewClicked method,
 * which branches on the view id. Each of those four views is both a field and a click source, so
 * it is found once, cast to its type and kept here for unbind. unbind nulls every field, detaches
 * the four listeners and throws if called a second time.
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

public class BabyInfoEditActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind. Null marks the binding as already cleared.
   */
  private BabyInfoEditActivity target;

  private View avatarView;

  private View nameLayoutView;

  private View birthdayLayoutView;

  private View genderLayoutView;

  @UiThread
  public BabyInfoEditActivity_ViewBinding(final BabyInfoEditActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field and method only for the error thrown when the id is absent
    // or the view has another type.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onViewClicked'");
    target.mIvAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Label views get no listener, so each is found and typed in one call.
    target.mTvNameText = Utils.findRequiredViewAsType(source, R.id.tv_name_text, "field 'mTvNameText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_name_layout, "field 'mLlNameLayout' and method 'onViewClicked'");
    target.mLlNameLayout = Utils.castView(view, R.id.ll_name_layout, "field 'mLlNameLayout'", LinearLayout.class);
    nameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvBirthdayText = Utils.findRequiredViewAsType(source, R.id.tv_birthday_text, "field 'mTvBirthdayText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_birthday_layout, "field 'mLlBirthdayLayout' and method 'onViewClicked'");
    target.mLlBirthdayLayout = Utils.castView(view, R.id.ll_birthday_layout, "field 'mLlBirthdayLayout'", LinearLayout.class);
    birthdayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvGenderText = Utils.findRequiredViewAsType(source, R.id.tv_gender_text, "field 'mTvGenderText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_gender_layout, "field 'mLlGenderLayout' and method 'onViewClicked'");
    target.mLlGenderLayout = Utils.castView(view, R.id.ll_gender_layout, "field 'mLlGenderLayout'", LinearLayout.class);
    genderLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The activity anchors its bottom popups to this root view.
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BabyInfoEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind throws at the check above instead of
    // touching the views again.
    this.target = null;

    target.mIvAvatar = null;
    target.mTvNameText = null;
    target.mLlNameLayout = null;
    target.mTvBirthdayText = null;
    target.mLlBirthdayLayout = null;
    target.mTvGenderText = null;
    target.mLlGenderLayout = null;
    target.mRootView = null;

    // Detaching each listener releases the anonymous class that captures the activity.
    avatarView.setOnClickListener(null);
    avatarView = null;
    nameLayoutView.setOnClickListener(null);
    nameLayoutView = null;
    birthdayLayoutView.setOnClickListener(null);
    birthdayLayoutView = null;
    genderLayoutView.setOnClickListener(null);
    genderLayoutView = null;
  }
}
