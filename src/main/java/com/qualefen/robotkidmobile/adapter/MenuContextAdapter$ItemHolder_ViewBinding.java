/*
 * Wires the views of one menu item layout into the fields of MenuContextAdapter.ItemHolder and
 * clears them again. The constructor fills every field from the given root view. unbind nulls the
 * same twelve fields and may run only once, since a second call finds target null and throws.
 */
package com.qualefen.robotkidmobile.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.widget.FontIconView;

public class MenuContextAdapter$ItemHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, which marks the bindings as cleared.
   */
  private MenuContextAdapter.ItemHolder target;

  @UiThread
  public MenuContextAdapter$ItemHolder_ViewBinding(MenuContextAdapter.ItemHolder target, View source) {
    this.target = target;

    // Each lookup searches source for the id and casts the view to the given class; the quoted
    // field name only appears in the exception ButterKnife raises when the view is absent or of
    // another type.
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'cover'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.dummyTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_dummy, "field 'dummyTitle'", TextView.class);
    target.playView = Utils.findRequiredViewAsType(source, R.id.tv_play, "field 'playView'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'subTitle'", TextView.class);
    target.arrowView = Utils.findRequiredViewAsType(source, R.id.tv_arrow_right, "field 'arrowView'", TextView.class);
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.fl_status, "field 'statusLayout'", ViewAnimator.class);
    target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mTvInfo'", TextView.class);
    target.mConstraintLayout = Utils.findRequiredViewAsType(source, R.id.cl_root_layout, "field 'mConstraintLayout'", ConstraintLayout.class);
    target.mTvCalssics = Utils.findRequiredViewAsType(source, R.id.tv_classics, "field 'mTvCalssics'", TextView.class);
    target.mTvAddLesson = Utils.findRequiredViewAsType(source, R.id.mtv_add_lesson, "field 'mTvAddLesson'", FontIconView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuContextAdapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes any later unbind call fail at the check above.
    this.target = null;

    target.type = null;
    target.cover = null;
    target.title = null;
    target.dummyTitle = null;
    target.playView = null;
    target.subTitle = null;
    target.arrowView = null;
    target.statusLayout = null;
    target.mTvInfo = null;
    target.mConstraintLayout = null;
    target.mTvCalssics = null;
    target.mTvAddLesson = null;
  }
}
