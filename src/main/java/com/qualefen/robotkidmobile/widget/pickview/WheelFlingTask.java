/*
 * Steps a fling of the wheel each time its timer runs it, slowing by 20 per run until the speed is
 * small enough to hand over to smooth scrolling; each step changes the wheel's total scroll and
 * messages its handler to redraw.
 */
package com.qualefen.robotkidmobile.widget.pickview;

import java.util.TimerTask;

/**
 * 拨轮自由滑动任务
 */
public final class WheelFlingTask extends TimerTask {

  private final WheelView wheelView;
  private final float initialVelocity;
  /**
   * Integer.MAX_VALUE marks that the first run has not yet set the speed.
   */
  private float currentVelocity;

  public WheelFlingTask(final WheelView wheelView, final float initialVelocity) {
    this.wheelView = wheelView;
    this.initialVelocity = initialVelocity;
    this.currentVelocity = Integer.MAX_VALUE;
  }

  @Override
  public final void run() {
    if (currentVelocity == Integer.MAX_VALUE) {
      if (Math.abs(initialVelocity) > 2000F) {
        currentVelocity = initialVelocity > 0 ? 2000F : -2000F;
      } else {
        currentVelocity = initialVelocity;
      }
    }
    // From 2000 the fling moves on 99 runs and stops on the 100th.
    if (Math.abs(currentVelocity) >= 0F && Math.abs(currentVelocity) <= 20F) {
      cancel();
      // 速度足够小时停止滑动，交给平滑滚动处理
      wheelView.getHandler().sendEmptyMessage(2000);
      return;
    }
    // A speed of 2000 moves 20 per run, and a positive speed lowers the total scroll.
    final int movedY = (int) (currentVelocity / 100F);
    wheelView.setTotalScrollY(wheelView.getTotalScrollY() - movedY);
    if (!wheelView.isLoop()) {
      final float itemHeight = wheelView.getItemHeight();
      float top = (-wheelView.getInitPosition()) * itemHeight;
      float bottom = (wheelView.getItemsCount() - 1 - wheelView.getInitPosition()) * itemHeight;
      // Near an end (within a quarter item), the limit becomes the pre-step position, undoing a
      // step toward it; the speed of 40 then decays to 20, so the next run stops.
      if (wheelView.getTotalScrollY() - itemHeight * 0.25 < top) {
        top = wheelView.getTotalScrollY() + movedY;
      } else if (wheelView.getTotalScrollY() + itemHeight * 0.25 > bottom) {
        bottom = wheelView.getTotalScrollY() + movedY;
      }
      if (wheelView.getTotalScrollY() <= top) {
        currentVelocity = 40F;
        wheelView.setTotalScrollY((int) top);
      } else if (wheelView.getTotalScrollY() >= bottom) {
        wheelView.setTotalScrollY((int) bottom);
        currentVelocity = -40F;
      }
    }
    if (currentVelocity < 0.0F) {
      currentVelocity = currentVelocity + 20F;
    } else {
      currentVelocity = currentVelocity - 20F;
    }
    wheelView.getHandler().sendEmptyMessage(1000);
  }
}
