/*
 * Connects the seven view fields of an EnglishLevelAlbumAdapter.Holder to the views inside one
 * item layout, and later clears them. The constructor looks up each id in source and writes the
 * result into the holder. unbind releases the holder, nulls every field and may run only once per
 * instance.
 */
package com.qualefen.robotkidmobile.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.widget.FontIconView;

public class EnglishLevelAlbumAdapter$Holder_ViewBinding implements Unbinder {
  private EnglishLevelAlbumAdapter.Holder target;

  @UiThread
  public EnglishLevelAlbumAdapter$Holder_ViewBinding(EnglishLevelAlbumAdapter.Holder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException that names the quoted field when the
    // id is absent from source or the view is not of the given class.
    target.indexText = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'indexText'", TextView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleText'", TextView.class);
    target.durationText = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'durationText'", TextView.class);
    target.playView = Utils.findRequiredViewAsType(source, R.id.tv_play, "field 'playView'", FontIconView.class);
    target.loadingView = Utils.findRequiredView(source, R.id.iv_loading, "field 'loadingView'");
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRelativeLayout'", RelativeLayout.class);
    target.mFlStatus = Utils.findRequiredViewAsType(source, R.id.fl_status, "field 'mFlStatus'", ViewAnimator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnglishLevelAlbumAdapter.Holder target = this.target;
    // A second unbind finds target already null and throws, so each binding is cleared exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indexText = null;
    target.titleText = null;
    target.durationText = null;
    target.playView = null;
    target.loadingView = null;
    target.mRelativeLayout = null;
    target.mFlStatus = null;
  }
}
