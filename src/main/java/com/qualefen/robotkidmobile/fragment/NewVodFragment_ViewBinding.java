/*
 * Connects NewVodFragment's annotated fields to views in the inflated layout and routes clicks on
 * the notice view to noticeTxtClick. The constructor fails at once through the Utils.findRequired
 * calls when an id is missing or has the wrong type. unbind clears the fields and the listener and
 * may run only once.
 */
package com.qualefen.robotkidmobile.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ViewAnimator;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.widget.net.NetWorkErrorViewForSound;

public class NewVodFragment_ViewBinding implements Unbinder {
  private NewVodFragment target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View noticeView;

  @UiThread
  public NewVodFragment_ViewBinding(final NewVodFragment target, View source) {
    this.target = target;

    View view;
    target.mShadowView = Utils.findRequiredView(source, R.id.shadow, "field 'mShadowView'");
    target.mStoreHousePtrFrame = Utils.findRequiredViewAsType(source, R.id.store_house_ptr_frame, "field 'mStoreHousePtrFrame'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.viewAnimator = Utils.findRequiredViewAsType(source, R.id.view_animator, "field 'viewAnimator'", ViewAnimator.class);
    target.netWorkErrorView = Utils.findRequiredViewAsType(source, R.id.net_work_error_view, "field 'netWorkErrorView'", NetWorkErrorViewForSound.class);
    view = Utils.findRequiredView(source, R.id.notice, "method 'noticeTxtClick'");
    noticeView = view;
    // The debouncing listener drops clicks that follow another too closely, so a quick double tap
    // opens the browser only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.noticeTxtClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewVodFragment target = this.target;
    // Because target is nulled right after this check, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mShadowView = null;
    target.mStoreHousePtrFrame = null;
    target.mRecyclerView = null;
    target.viewAnimator = null;
    target.netWorkErrorView = null;

    // The notice click listener is removed as well, so the view no longer calls back into the
    // fragment.
    noticeView.setOnClickListener(null);
    noticeView = null;
  }
}
