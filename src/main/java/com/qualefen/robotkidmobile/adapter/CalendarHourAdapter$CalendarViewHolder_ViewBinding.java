/*
 * Connects CalendarHourAdapter.CalendarViewHolder to its row view. The constructor finds the name
 * TextView, the time TextView and the content LinearLayout by id and stores them in the holder's
 * fields. unbind nulls the three fields and drops the holder.
 */
package com.qualefen.robotkidmobile.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;

public class CalendarHourAdapter$CalendarViewHolder_ViewBinding implements Unbinder {
  private CalendarHourAdapter.CalendarViewHolder target;

  @UiThread
  public CalendarHourAdapter$CalendarViewHolder_ViewBinding(
      CalendarHourAdapter.CalendarViewHolder target, View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    // Like the two lookups above, this throws if layout_content is absent or is not a
    // LinearLayout.
    target.mLayoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayoutContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarHourAdapter.CalendarViewHolder target = this.target;
    // A repeated unbind finds target already cleared and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvTime = null;
    target.mLayoutContent = null;
  }
}
