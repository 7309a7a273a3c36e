/*
 * Connects each of the eight view fields of an album list row holder to the matching child of the
 * row view, looked up by resource id and cast to the field's type. If a view is missing or has the
 * wrong type, the lookup fails with an exception naming the field. unbind() sets every field back
 * to null and drops the link to the holder.
 */
package com.qualefen.robotkidmobile.feature.content.album;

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

public class Adapter$Holder_ViewBinding implements Unbinder {
  private Adapter.Holder target;

  @UiThread
  public Adapter$Holder_ViewBinding(Adapter.Holder target, View source) {
    this.target = target;

    // Each lookup here is required, so a row layout without one of these ids fails here, while the
    // holder is being built, rather than later when the row is bound.
    target.indexText = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'indexText'", TextView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleText'", TextView.class);
    target.durationText = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'durationText'", TextView.class);
    target.playView = Utils.findRequiredViewAsType(source, R.id.tv_play, "field 'playView'", FontIconView.class);
    target.loadingView = Utils.findRequiredView(source, R.id.iv_loading, "field 'loadingView'");
    target.mTvTry = Utils.findRequiredViewAsType(source, R.id.tv_try, "field 'mTvTry'", TextView.class);
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRelativeLayout'", RelativeLayout.class);
    target.mViewAnimator = Utils.findRequiredViewAsType(source, R.id.fl_status, "field 'mViewAnimator'", ViewAnimator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Adapter.Holder target = this.target;
    // Unbinding works only once, and a second call fails, because the holder reference is cleared
    // just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indexText = null;
    target.titleText = null;
    target.durationText = null;
    target.playView = null;
    target.loadingView = null;
    target.mTvTry = null;
    target.mRelativeLayout = null;
    target.mViewAnimator = null;
  }
}
