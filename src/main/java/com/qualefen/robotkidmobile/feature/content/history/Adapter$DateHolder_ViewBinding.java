/*
 * Binds a DateHolder's header text and divider views from its inflated row by resource id, and
 * nulls those references on unbind, which can succeed only once per binding.
 */
package com.qualefen.robotkidmobile.feature.content.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;

public class Adapter$DateHolder_ViewBinding implements Unbinder {
  private Adapter.DateHolder target;

  @UiThread
  public Adapter$DateHolder_ViewBinding(Adapter.DateHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so a header
    // layout without tv_header or line fails as soon as the holder is built.
    target.header = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'header'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    Adapter.DateHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;
    target.line = null;
  }
}
