/*
 * Wires the message screen's views into MessagesActivity fields by id and clears them again on
 * unbind. Each lookup throws if the id is missing or the view has a different type, and the quoted
 * text names the field in that error. unbind can succeed only once, because a second call throws.
 */
package com.qualefen.robotkidmobile.feature.mine.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.widget.recyclerview.RobotRecyclerView;

public class MessagesActivity_ViewBinding implements Unbinder {
  private MessagesActivity target;

  @UiThread
  public MessagesActivity_ViewBinding(MessagesActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RobotRecyclerView.class);
    // These four fields are plain View, so they are looked up without a type check.
    target.mDeleteLayout = Utils.findRequiredView(source, R.id.layout_delete, "field 'mDeleteLayout'");
    target.mCancelView = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mCancelView'");
    target.mDeleteView = Utils.findRequiredView(source, R.id.btn_delete, "field 'mDeleteView'");
    target.mMaskView = Utils.findRequiredView(source, R.id.mask, "field 'mMaskView'");
    target.mAllView = Utils.findRequiredViewAsType(source, R.id.cb_select_all, "field 'mAllView'", CheckBox.class);
    target.mAllText = Utils.findRequiredViewAsType(source, R.id.tv_all_select, "field 'mAllText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessagesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    target.mRecyclerView = null;
    target.mDeleteLayout = null;
    target.mCancelView = null;
    target.mDeleteView = null;
    target.mMaskView = null;
    target.mAllView = null;
    target.mAllText = null;
  }
}
