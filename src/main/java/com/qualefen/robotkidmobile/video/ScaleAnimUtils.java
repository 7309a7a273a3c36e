/*
 * Plays a one-second pulse on an image view, scaling it to 1.2 times and back on both axes
 * together, while swapping its background. The pressed drawable is shown when the animation
 * starts, and the normal drawable resource is set again when it ends or is cancelled, so the
 * pressed look does not stay. The class holds no state.
 */
package com.qualefen.robotkidmobile.video;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ScaleAnimUtils {
  /**
   * In and out share the same animation and differ only in the drawables passed.
   */
  public static void animateIn(ImageView view, Drawable pressDrawable, int normalDrawable) {
    animateScale(view, pressDrawable, normalDrawable);
  }

  public static void animateOut(ImageView view, Drawable pressDrawable, int normalDrawable) {
    animateScale(view, pressDrawable, normalDrawable);
  }

  /**
   * 动画效果：按钮缩放，先扩大至x1.2倍再缩小回原尺寸
   */
  public static void animateScale(ImageView view, Drawable pressDrawable, int normalDrawable) {
    //动画效果
    AnimatorSet animatorSetDown = createScaleSet(view);
    //添加对动画效果中的一些关键点的回调监听
    animatorSetDown.addListener(new Animator.AnimatorListener() {
      @Override public void onAnimationStart(Animator animator) {
        view.setBackground(pressDrawable);
      }

      @Override public void onAnimationEnd(Animator animator) {
        view.setBackgroundResource(normalDrawable);
      }

      @Override public void onAnimationCancel(Animator animator) {
        // A cancelled animator also reports its end, so the normal resource is set twice; both
        // paths give the same result.
        view.setBackgroundResource(normalDrawable);
      }

      @Override public void onAnimationRepeat(Animator animator) {

      }
    });
    animatorSetDown.start();
  }

  private static AnimatorSet createScaleSet(Object object) {
    //创建缩放效果，对x,y的比例进行拆分，形成1--1.2--1的缩放效果
    ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(object, "scaleX", 1f, 1.2f, 1f);
    ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(object, "scaleY", 1f, 1.2f, 1f);
    AnimatorSet animatorSet = new AnimatorSet();
    animatorSet.playTogether(animatorScaleX, animatorScaleY);
    animatorSet.setDuration(1000);
    return animatorSet;
  }
}
