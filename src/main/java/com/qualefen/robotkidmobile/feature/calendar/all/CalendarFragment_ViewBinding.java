/*
 * Connects CalendarFragment's two RecyclerView fields to the views with ids recycler_view_date and
 * recycler_view_calendar, on top of what BaseFragment_ViewBinding binds.
 */
package com.qualefen.robotkidmobile.feature.calendar.all;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.base.BaseFragment_ViewBinding;

public class CalendarFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CalendarFragment target;

  @UiThread
  public CalendarFragment_ViewBinding(CalendarFragment target, View source) {
    // The base binding runs first and is unbound last, so these fields are set after its work and
    // cleared before it.
    super(target, source);

    this.target = target;

    target.mRecyclerViewDate = Utils.findRequiredViewAsType(source, R.id.recycler_view_date, "field 'mRecyclerViewDate'", RecyclerView.class);
    target.mRecyclerViewCalendar = Utils.findRequiredViewAsType(source, R.id.recycler_view_calendar, "field 'mRecyclerViewCalendar'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CalendarFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewDate = null;
    target.mRecyclerViewCalendar = null;

    super.unbind();
  }
}
