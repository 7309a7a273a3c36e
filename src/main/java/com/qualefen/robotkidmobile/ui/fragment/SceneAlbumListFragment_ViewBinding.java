/*
 * Connects SceneAlbumListFragment's annotated fields to views found in the inflated layout and
 * routes add_calendar clicks to onViewClicked. unbind undoes both.
 */
package com.qualefen.robotkidmobile.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.widget.recyclerview.RobotRecyclerView;

public class SceneAlbumListFragment_ViewBinding implements Unbinder {
  private SceneAlbumListFragment target;

  private View addCalendarView;

  @UiThread
  public SceneAlbumListFragment_ViewBinding(final SceneAlbumListFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RobotRecyclerView.class);
    target.mTvCost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'mTvCost'", TextView.class);
    // Utils.findRequiredView throws if the id is not in the layout. Its description names the
    // field and the method that needed the view.
    view = Utils.findRequiredView(source, R.id.add_calendar, "field 'mMtvAddLesson' and method 'onViewClicked'");
    target.mMtvAddLesson = view;
    addCalendarView = view;
    // The debouncing listener keeps a quick burst of clicks from each starting MainActivity and
    // posting the events.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mEpisodeText = Utils.findRequiredViewAsType(source, R.id.tv_episode, "field 'mEpisodeText'", TextView.class);
  }

  /**
   * Can run only once, because a second call finds target null and throws. Removing the listener
   * lets the view drop this anonymous class, which captures the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    SceneAlbumListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTvCost = null;
    target.mMtvAddLesson = null;
    target.mEpisodeText = null;

    addCalendarView.setOnClickListener(null);
    addCalendarView = null;
  }
}
