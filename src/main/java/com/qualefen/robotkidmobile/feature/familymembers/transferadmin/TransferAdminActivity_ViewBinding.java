/*
 * Connects TransferAdminActivity's recycler view and confirm button to the layout and routes
 * confirm taps to transferAdmin. The constructor binds both fields and installs the click
 * listener. unbind clears the fields, removes the listener, and may run only once.
 */
package com.qualefen.robotkidmobile.feature.familymembers.transferadmin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;

public class TransferAdminActivity_ViewBinding implements Unbinder {
  private TransferAdminActivity target;

  private View confirmView;

  @UiThread
  public TransferAdminActivity_ViewBinding(final TransferAdminActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.confirm, "field 'mConfirmView' and method 'transferAdmin'");
    target.mConfirmView = view;
    confirmView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a double
    // tap does not start two transfer requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.transferAdmin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferAdminActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRecyclerView = null;
    target.mConfirmView = null;

    // Removing the listener drops its reference to the activity, which it holds through the
    // captured target.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
