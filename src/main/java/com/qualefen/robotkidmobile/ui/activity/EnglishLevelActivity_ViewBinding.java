/*
 * Binds EnglishLevelActivity's recycler view field by id on creation and clears it on unbind;
 * unbind throws if called a second time.
 */
package com.qualefen.robotkidmobile.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.widget.recyclerview.RobotRecyclerView;

public class EnglishLevelActivity_ViewBinding implements Unbinder {
  private EnglishLevelActivity target;

  @UiThread
  public EnglishLevelActivity_ViewBinding(EnglishLevelActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a RobotRecyclerView, naming the field in the
    // message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_level_list, "field 'mRecyclerView'", RobotRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnglishLevelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
