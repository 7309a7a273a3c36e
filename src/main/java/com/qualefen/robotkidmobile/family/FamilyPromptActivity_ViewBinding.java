/*
 * Connects FamilyPromptActivity to its layout and undoes that once. The constructor assigns the
 * title view and routes debounced clicks on ib_return to onViewClick; unbind clears both.
 */
package com.qualefen.robotkidmobile.family;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.widget.MediumTextView;

public class FamilyPromptActivity_ViewBinding implements Unbinder {
  private FamilyPromptActivity target;

  /**
   * Kept only so unbind can detach the click listener set on it.
   */
  private View returnButton;

  @UiThread
  public FamilyPromptActivity_ViewBinding(final FamilyPromptActivity target, View source) {
    this.target = target;

    View view;
    // Throws, naming the quoted field, if the view is missing or of another type.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", MediumTextView.class);
    view = Utils.findRequiredView(source, R.id.ib_return, "method 'onViewClick'");
    returnButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyPromptActivity target = this.target;
    // target doubles as the bound flag: it is cleared on the first unbind, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;

    returnButton.setOnClickListener(null);
    returnButton = null;
  }
}
