/*
 * Connects the activity to its layout: it looks up the list and record button by id into the
 * activity's fields and sends every touch on the record button to recordTouch. unbind clears those
 * fields and the touch listener. A second unbind throws, because target is then null.
 */
package com.qualefen.robotkidmobile.feature.messageboard;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.widget.recyclerview.RobotRecyclerView;

public class MessageBoardActivity_ViewBinding implements Unbinder {
  private MessageBoardActivity target;

  private View recordView;

  @UiThread
  @SuppressLint("ClickableViewAccessibility")
  public MessageBoardActivity_ViewBinding(final MessageBoardActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RobotRecyclerView.class);
    // One view is looked up once and then used both for the mTvRecord field and the touch
    // listener.
    view = Utils.findRequiredView(source, R.id.fiv_record, "field 'mTvRecord' and method 'recordTouch'");
    target.mTvRecord = Utils.castView(view, R.id.fiv_record, "field 'mTvRecord'", TextView.class);
    recordView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.recordTouch(v, event);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageBoardActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTvRecord = null;

    recordView.setOnTouchListener(null);
    recordView = null;
  }
}
