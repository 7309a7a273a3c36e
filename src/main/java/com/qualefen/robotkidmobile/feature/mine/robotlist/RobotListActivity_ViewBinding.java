/*
 * Binds the activity's RecyclerView and empty-state TextView from the given root view in the
 * constructor, and nulls both fields again on unbind.
 */
package com.qualefen.robotkidmobile.feature.mine.robotlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;

public class RobotListActivity_ViewBinding implements Unbinder {
  private RobotListActivity target;

  @UiThread
  public RobotListActivity_ViewBinding(RobotListActivity target, View source) {
    this.target = target;

    // The quoted field description is used in the error raised when the view is missing or has
    // another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyText = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mEmptyText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RobotListActivity target = this.target;
    // The target is cleared on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEmptyText = null;
  }
}
