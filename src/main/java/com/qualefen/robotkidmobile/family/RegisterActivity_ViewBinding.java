/*
 * Connects a RegisterActivity's views to its fields and click handler, and later undoes that
 * connection. The constructor finds required views in the source view and stores the
 * ll_weixin_layout view and the protocol text on the target. It also sends clicks on both the
 * ll_weixin_layout and ll_phone_layout views to target.onViewClick through debouncing listeners.
 * unbind must follow the constructor and run only once, because it nulls the target's fields and
 * removes the listeners through the views saved here.
 */
package com.qualefen.robotkidmobile.family;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View viewWeixinLayout;

  /**
   * The phone layout has no field on the target, so this reference is the only way unbind can
   * reach its listener.
   */
  private View viewPhoneLayout;

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_weixin_layout, "field 'mLlWeixinLayout' and method 'onViewClick'");
    target.mLlWeixinLayout = Utils.castView(view, R.id.ll_weixin_layout, "field 'mLlWeixinLayout'", LinearLayout.class);
    viewWeixinLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // mProtocolCB gets no listener, so no view reference is saved for it.
    target.mProtocolCB = Utils.findRequiredViewAsType(source, R.id.cb_protocol, "field 'mProtocolCB'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_phone_layout, "method 'onViewClick'");
    viewPhoneLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind ends here with an exception, because the first call already set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlWeixinLayout = null;
    target.mProtocolCB = null;

    viewWeixinLayout.setOnClickListener(null);
    viewWeixinLayout = null;
    viewPhoneLayout.setOnClickListener(null);
    viewPhoneLayout = null;
  }
}
