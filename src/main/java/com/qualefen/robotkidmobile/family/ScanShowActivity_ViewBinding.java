/*
 * Fills ScanShowActivity's progress bar and result text fields from the source view, and clears
 * them on unbind. No click listeners are attached, so the target is the only reference this
 * binding keeps. Each lookup fails at once if the layout lacks the id or holds a view of another
 * type.
 */
package com.qualefen.robotkidmobile.family;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;

public class ScanShowActivity_ViewBinding implements Unbinder {
  private ScanShowActivity target;

  @UiThread
  public ScanShowActivity_ViewBinding(ScanShowActivity target, View source) {
    this.target = target;

    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mBindText = Utils.findRequiredViewAsType(source, R.id.bind_result, "field 'mBindText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanShowActivity target = this.target;
    // Calling unbind a second time throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mBindText = null;
  }
}
