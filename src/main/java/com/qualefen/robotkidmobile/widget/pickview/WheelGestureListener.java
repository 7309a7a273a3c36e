/*
 * Forwards a fling on the wheel to WheelView.startFling with only the vertical velocity;
 * horizontal velocity is ignored and every fling is reported as handled.
 */
package com.qualefen.robotkidmobile.widget.pickview;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 *  手势监听类
 */
public final class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {

  private final WheelView wheelView;

  public WheelGestureListener(final WheelView wheelView) {
    this.wheelView = wheelView;
  }

  @Override
  public final boolean onFling(final MotionEvent event1, final MotionEvent event2,
      final float velocityX, final float velocityY) {
    wheelView.startFling(velocityY);
    return true;
  }
}
