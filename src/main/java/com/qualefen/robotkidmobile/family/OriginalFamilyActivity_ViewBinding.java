/*
 * Connects its target activity to the layout. The constructor fills the seven view fields and
 * routes debounced clicks on btn_recovery and btn_delete to recoveryClick and deleteClick. unbind
 * nulls the fields and detaches both listeners. Every lookup fails at bind time if its id is
 * missing or the view has the wrong type, so a layout change shows up as soon as the screen opens.
 */
package com.qualefen.robotkidmobile.family;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;

public class OriginalFamilyActivity_ViewBinding implements Unbinder {
  private OriginalFamilyActivity target;

  /**
   * The two button views are kept here so unbind can remove their listeners after the target's
   * fields are nulled.
   */
  private View recoveryButton;

  private View deleteButton;

  @UiThread
  public OriginalFamilyActivity_ViewBinding(final OriginalFamilyActivity target, View source) {
    this.target = target;

    View view;
    target.mTvMemberCount = Utils.findRequiredViewAsType(source, R.id.tv_member_count, "field 'mTvMemberCount'", TextView.class);
    target.mTvCostCount = Utils.findRequiredViewAsType(source, R.id.tv_cost_count, "field 'mTvCostCount'", TextView.class);
    target.mRecyclerViewMember = Utils.findRequiredViewAsType(source, R.id.recycler_view_member, "field 'mRecyclerViewMember'", RecyclerView.class);
    target.mRecyclerViewCost = Utils.findRequiredViewAsType(source, R.id.recycler_view_cost, "field 'mRecyclerViewCost'", RecyclerView.class);
    // One lookup serves both the mBtnRecovery field and its click handler; castView then checks
    // that it is a Button.
    view = Utils.findRequiredView(source, R.id.btn_recovery, "field 'mBtnRecovery' and method 'recoveryClick'");
    target.mBtnRecovery = Utils.castView(view, R.id.btn_recovery, "field 'mBtnRecovery'", Button.class);
    recoveryButton = view;
    // DebouncingOnClickListener keeps a rapid second tap from calling recoveryClick again before
    // the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.recoveryClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'mBtnDeleteNew' and method 'deleteClick'");
    target.mBtnDeleteNew = Utils.castView(view, R.id.btn_delete, "field 'mBtnDeleteNew'", Button.class);
    deleteButton = view;
    // Same guard for the delete button, so a double tap does not reach deleteClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteClick();
      }
    });
    target.mLayoutContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mLayoutContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OriginalFamilyActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMemberCount = null;
    target.mTvCostCount = null;
    target.mRecyclerViewMember = null;
    target.mRecyclerViewCost = null;
    target.mBtnRecovery = null;
    target.mBtnDeleteNew = null;
    target.mLayoutContainer = null;

    // Listeners are cleared through the stored views, because the target's button fields were
    // already nulled above.
    recoveryButton.setOnClickListener(null);
    recoveryButton = null;
    deleteButton.setOnClickListener(null);
    deleteButton = null;
  }
}
