/*
 * Wires BrowserActivity's three view fields and its retry click when constructed, and undoes that
 * wiring in unbind. Each lookup throws if the layout lacks the view or it has another type. The
 * retry click reaches reloadWeb through a debouncing listener.
 */
package com.qualefen.robotkidmobile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.widget.RobotWebView;
import com.kennyc.view.MultiStateView;

public class BrowserActivity_ViewBinding implements Unbinder {
  private BrowserActivity target;

  private View retryView;

  @UiThread
  public BrowserActivity_ViewBinding(BrowserActivity target, View source) {
    this.target = target;

    View view;
    target.mWebContainer = Utils.findRequiredViewAsType(source, R.id.web_container, "field 'mWebContainer'", MultiStateView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", RobotWebView.class);
    target.mLinearGoToSeting = Utils.findRequiredViewAsType(source, R.id.linear_goto_setting, "field 'mLinearGoToSeting'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.retry, "method 'reloadWeb'");
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reloadWeb();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowserActivity target = this.target;
    // A second unbind throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebContainer = null;
    target.mWebView = null;
    target.mLinearGoToSeting = null;

    // Removing the listener drops the reference to the activity that retryView holds.
    retryView.setOnClickListener(null);
    retryView = null;
  }
}
