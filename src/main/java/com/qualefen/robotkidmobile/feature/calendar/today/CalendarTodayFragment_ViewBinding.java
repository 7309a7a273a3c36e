/*
 * Looks up the fragment's list and view animator by id, stores them in its fields and clears them
 * again on unbind; the base binding handles the rest.
 */
package com.qualefen.robotkidmobile.feature.calendar.today;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ViewAnimator;

import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.base.BaseFragment_ViewBinding;

public class CalendarTodayFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CalendarTodayFragment target;

  @UiThread
  public CalendarTodayFragment_ViewBinding(CalendarTodayFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mViewAnimator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'mViewAnimator'", ViewAnimator.class);
  }

  @Override
  public void unbind() {
    CalendarTodayFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mViewAnimator = null;

    super.unbind();
  }
}
