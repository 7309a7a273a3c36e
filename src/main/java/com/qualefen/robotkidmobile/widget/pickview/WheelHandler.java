/*
 * Runs wheel work on the thread whose looper it was built on, so the fling timer can request it by
 * code: 1000 redraws, 2000 smooth-scrolls after a fling, 3000 reports the selected item.
 */
package com.qualefen.robotkidmobile.widget.pickview;

import android.os.Handler;
import android.os.Message;

/**
 * 拨轮控件所需的事件处理类
 */
public final class WheelHandler extends Handler {

  private final WheelView wheelView;

  public WheelHandler(final WheelView wheelView) {
    this.wheelView = wheelView;
  }

  @Override
  public final void handleMessage(final Message msg) {
    switch (msg.what) {
      case 1000:
        wheelView.invalidate();
        break;
      case 2000:
        wheelView.smoothScroll(WheelView.ActionType.FLING);
        break;
      case 3000:
        wheelView.onItemSelected();
        break;
    }
  }
}
