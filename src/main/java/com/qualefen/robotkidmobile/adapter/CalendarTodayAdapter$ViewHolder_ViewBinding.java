/*
 * Binds the five views of a today-calendar row holder to their layout ids and releases them again.
 * The constructor looks up each required view in the source view and assigns it to the holder's
 * fields. unbind clears the stored target first and then nulls every field, so a second call finds
 * no target and throws. Both run on the UI thread.
 */
package com.qualefen.robotkidmobile.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;

public class CalendarTodayAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CalendarTodayAdapter.ViewHolder target;

  @UiThread
  public CalendarTodayAdapter$ViewHolder_ViewBinding(CalendarTodayAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvPer = Utils.findRequiredViewAsType(source, R.id.tv_per, "field 'mTvPer'", TextView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarTodayAdapter.ViewHolder target = this.target;
    // A null target means unbind has already run once, so repeated calls fail loudly and do not
    // pass silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvTime = null;
    target.mTvPer = null;
    target.mIvIcon = null;
    target.mLayout = null;
  }
}
