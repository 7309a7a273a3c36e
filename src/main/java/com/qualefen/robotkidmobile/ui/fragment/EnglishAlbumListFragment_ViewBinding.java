/*
 * Binds EnglishAlbumListFragment's five view fields from an inflated tree and routes clicks on the
 * add_calendar view to onViewClicked. unbind reverses both, and the fragment's fields are unusable
 * after it.
 */
package com.qualefen.robotkidmobile.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.widget.recyclerview.RobotRecyclerView;

public class EnglishAlbumListFragment_ViewBinding implements Unbinder {
  private EnglishAlbumListFragment target;

  private View addCalendarView;

  @UiThread
  public EnglishAlbumListFragment_ViewBinding(final EnglishAlbumListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RobotRecyclerView.class);
    target.mBuyBt = Utils.findRequiredViewAsType(source, R.id.btn_buy, "field 'mBuyBt'", Button.class);
    target.mTvCost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'mTvCost'", TextView.class);
    // The add_calendar view supplies both mMtvAddLesson and the click handler. It is also kept in
    // addCalendarView so that unbind can detach the listener after the fragment's field has been
    // nulled.
    View view = Utils.findRequiredView(source, R.id.add_calendar, "field 'mMtvAddLesson' and method 'onViewClicked'");
    target.mMtvAddLesson = view;
    addCalendarView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap posts the
    // sticky events and switches tabs once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mEpisodeText = Utils.findRequiredViewAsType(source, R.id.tv_episode, "field 'mEpisodeText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnglishAlbumListFragment target = this.target;
    // target is nulled by the first unbind, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mBuyBt = null;
    target.mTvCost = null;
    target.mMtvAddLesson = null;
    target.mEpisodeText = null;

    // The listener's anonymous class holds the fragment, so clearing it stops the view from
    // keeping the fragment reachable after unbind.
    addCalendarView.setOnClickListener(null);
    addCalendarView = null;
  }
}
