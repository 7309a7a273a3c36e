/*
 * Binds the views of one SceneWordAlbumAdapter.Holder row. The constructor looks up each view in
 * the row by id, casts it to the field's type and stores it on the holder. unbind releases the
 * same fields. ButterKnife.bind(this, itemView) in Holder's constructor creates this object, so
 * every id listed here has to exist in the row layout.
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

public class SceneWordAlbumAdapter$Holder_ViewBinding implements Unbinder {
  private SceneWordAlbumAdapter.Holder target;

  @UiThread
  public SceneWordAlbumAdapter$Holder_ViewBinding(SceneWordAlbumAdapter.Holder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted string names the field in that error.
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
    SceneWordAlbumAdapter.Holder target = this.target;
    // unbind can succeed only once, because the first call clears target and any later call fails
    // here.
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
