/*
 * Connects CalendarDateAdapter.DateViewHolder to its row view. The constructor looks up the week
 * and date TextViews by id and stores them in the holder's fields, and unbind clears them again.
 */
package com.qualefen.robotkidmobile.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;

public class CalendarDateAdapter$DateViewHolder_ViewBinding implements Unbinder {
  private CalendarDateAdapter.DateViewHolder target;

  @UiThread
  public CalendarDateAdapter$DateViewHolder_ViewBinding(CalendarDateAdapter.DateViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is absent or the
    // view is not a TextView.
    target.mTvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'mTvWeek'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarDateAdapter.DateViewHolder target = this.target;
    // unbind works once only: a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvWeek = null;
    target.mTvDate = null;
  }
}
