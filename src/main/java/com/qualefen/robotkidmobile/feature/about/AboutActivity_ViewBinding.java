/*
 * Binds AboutActivity's version text, view animator and QR image fields from the source view. It
 * also attaches debounced click listeners that call updateClick, saveClick and iconClick for the
 * btn_update, btn_save and iv_icon views. Those three views have no fields on the activity.
 * viewUpdate, viewSave and viewIcon are therefore the only references unbind can use to remove
 * their listeners. unbind nulls the fields, removes the listeners, and may run only once after the
 * constructor.
 */
package com.qualefen.robotkidmobile.feature.about;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View viewUpdate;

  private View viewSave;

  private View viewIcon;

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mTvVersion'", TextView.class);
    target.mViewAnimator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'mViewAnimator'", ViewAnimator.class);
    target.mIvCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'mIvCode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_update, "method 'updateClick'");
    viewUpdate = view;
    // The debouncing listener drops a repeat click that arrives before the previous one is
    // handled, so a quick double tap calls updateClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.updateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'saveClick'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_icon, "method 'iconClick'");
    viewIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.iconClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // Calling unbind again throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvVersion = null;
    target.mViewAnimator = null;
    target.mIvCode = null;

    // Removing the listeners drops the anonymous classes' hold on the activity along with the view
    // references.
    viewUpdate.setOnClickListener(null);
    viewUpdate = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewIcon.setOnClickListener(null);
    viewIcon = null;
  }
}
