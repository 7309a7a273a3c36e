/*
 * Attaches FamilyShareDialog's four view fields by id and routes taps on the share and close
 * buttons to its onViewClicked. The two button views are kept here rather than on the dialog, so
 * unbind can remove their click listeners as well as clearing the fields.
 */
package com.qualefen.robotkidmobile.feature.familymembers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.widget.MediumTextView;

public class FamilyShareDialog_ViewBinding implements Unbinder {
  private FamilyShareDialog target;

  private View btnShareView;
  private View btnCloseView;

  @UiThread
  public FamilyShareDialog_ViewBinding(FamilyShareDialog target, View source) {
    this.target = target;

    target.mTvScanTitle = Utils.findRequiredViewAsType(source, R.id.tv_scan_title, "field 'mTvScanTitle'", MediumTextView.class);
    target.mIvScanBg = Utils.findRequiredViewAsType(source, R.id.iv_scan_bg, "field 'mIvScanBg'", ImageView.class);
    target.mIvScanImage = Utils.findRequiredViewAsType(source, R.id.iv_scan_image, "field 'mIvScanImage'", ImageView.class);
    target.mFlScanLayout = Utils.findRequiredViewAsType(source, R.id.fl_scan_layout, "field 'mFlScanLayout'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onViewClicked'");
    btnShareView = view;
    // DebouncingOnClickListener ignores taps that arrive before the previous one has been reset on
    // the main thread. This keeps a quick double tap from running onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Close uses the same handler as share; onViewClicked tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.fv_close, "method 'onViewClicked'");
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyShareDialog target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvScanTitle = null;
    target.mIvScanBg = null;
    target.mIvScanImage = null;
    target.mFlScanLayout = null;

    // Removing the listeners drops their references to the dialog, so the buttons no longer call
    // into it.
    btnShareView.setOnClickListener(null);
    btnShareView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
  }
}
