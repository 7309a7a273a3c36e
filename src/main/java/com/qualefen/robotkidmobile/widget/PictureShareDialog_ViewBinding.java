/*
 * Connects a PictureShareDialog to its layout. The constructor fills mIvPicture and attaches click
 * listeners to the four share views, which all call shareClick with the clicked view. It also
 * attaches one to the cancel view, which calls cancelClick. The view references are kept so that
 * unbind can detach those listeners and clear the dialog's field. unbind works only once, because
 * the first call clears the target reference.
 */
package com.qualefen.robotkidmobile.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;

public class PictureShareDialog_ViewBinding implements Unbinder {
  private PictureShareDialog target;

  private View wechatView;
  private View momentsView;
  private View qqView;
  private View weiboView;
  private View cancelView;

  @UiThread
  public PictureShareDialog_ViewBinding(PictureShareDialog target, View source) {
    this.target = target;

    // The quoted text names the member in the error raised when the view is missing or has the
    // wrong type.
    target.mIvPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'mIvPicture'", ImageView.class);
    wechatView = Utils.findRequiredView(source, R.id.iv_share_wechat, "method 'shareClick'");
    // DebouncingOnClickListener drops rapid repeat clicks, so one quick double tap does not run
    // shareClick twice.
    wechatView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so shareClick can pick the share target from its id.
        target.shareClick(p0);
      }
    });
    momentsView = Utils.findRequiredView(source, R.id.iv_share_moments, "method 'shareClick'");
    momentsView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareClick(p0);
      }
    });
    qqView = Utils.findRequiredView(source, R.id.iv_share_qq, "method 'shareClick'");
    qqView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareClick(p0);
      }
    });
    weiboView = Utils.findRequiredView(source, R.id.iv_share_weibo, "method 'shareClick'");
    weiboView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareClick(p0);
      }
    });
    cancelView = Utils.findRequiredView(source, R.id.btn_cancel, "method 'cancelClick'");
    cancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // cancelClick takes no arguments, so the clicked view is dropped.
        target.cancelClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PictureShareDialog target = this.target;
    // A second unbind call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPicture = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // callbacks into the dialog.
    wechatView.setOnClickListener(null);
    wechatView = null;
    momentsView.setOnClickListener(null);
    momentsView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    weiboView.setOnClickListener(null);
    weiboView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
