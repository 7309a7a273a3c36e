/*
 * Binds the eight views of an ItemHolder row from its inflated layout by resource id and nulls
 * them again on unbind. The constructor fills the holder's fields; unbind reads and clears the
 * stored target first, so a second call throws instead of clearing twice.
 */
package com.qualefen.robotkidmobile.feature.content.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;

public class Adapter$ItemHolder_ViewBinding implements Unbinder {
  private Adapter.ItemHolder target;

  @UiThread
  public Adapter$ItemHolder_ViewBinding(Adapter.ItemHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has the wrong class, so every listed id
    // must exist in the row layout, including tv_arrow_right, which the adapter never reads.
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'cover'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.dummyTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_dummy, "field 'dummyTitle'", TextView.class);
    target.playView = Utils.findRequiredViewAsType(source, R.id.tv_play, "field 'playView'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'subTitle'", TextView.class);
    target.arrowView = Utils.findRequiredViewAsType(source, R.id.tv_arrow_right, "field 'arrowView'", TextView.class);
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.fl_status, "field 'statusLayout'", ViewAnimator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Adapter.ItemHolder target = this.target;
    // Clearing this.target before the fields means a repeated unbind hits this check and throws
    // rather than silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.type = null;
    target.cover = null;
    target.title = null;
    target.dummyTitle = null;
    target.playView = null;
    target.subTitle = null;
    target.arrowView = null;
    target.statusLayout = null;
  }
}
