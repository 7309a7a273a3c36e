/*
 * Fills the popup's mFivIcon and mTvTitle from the given content view and clears them on unbind.
 * There are no listeners to detach. unbind throws if called a second time, because the first call
 * clears target.
 */
package com.qualefen.robotkidmobile.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;

public class RecordSoundPopupWindow_ViewBinding implements Unbinder {
  private RecordSoundPopupWindow target;

  @UiThread
  public RecordSoundPopupWindow_ViewBinding(RecordSoundPopupWindow target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has the wrong type.
    target.mFivIcon = Utils.findRequiredViewAsType(source, R.id.fiv_icon, "field 'mFivIcon'", FontIconView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordSoundPopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFivIcon = null;
    target.mTvTitle = null;
  }
}
