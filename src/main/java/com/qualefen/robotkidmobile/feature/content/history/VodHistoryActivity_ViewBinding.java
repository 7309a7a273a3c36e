/*
 * Binds the activity's RobotRecyclerView field from the given source view by id and nulls it on
 * unbind, which throws if called a second time.
 */
package com.qualefen.robotkidmobile.feature.content.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.widget.recyclerview.RobotRecyclerView;

public class VodHistoryActivity_ViewBinding implements Unbinder {
  private VodHistoryActivity target;

  @UiThread
  public VodHistoryActivity_ViewBinding(VodHistoryActivity target, View source) {
    this.target = target;

    // Throws if recycler_view is missing from the layout or is not a RobotRecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RobotRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VodHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
