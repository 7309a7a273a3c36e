/*
 * Binds FamilyMembersActivity's recycler view by id from source, and fails if that view is missing
 * or is not a RobotRecyclerView. On unbind it clears the view and the held target. A second unbind
 * throws, because the cleared target marks the binding as already released.
 */
package com.qualefen.robotkidmobile.feature.familymembers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.widget.recyclerview.RobotRecyclerView;

public class FamilyMembersActivity_ViewBinding implements Unbinder {
  private FamilyMembersActivity target;

  @UiThread
  public FamilyMembersActivity_ViewBinding(FamilyMembersActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RobotRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyMembersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
