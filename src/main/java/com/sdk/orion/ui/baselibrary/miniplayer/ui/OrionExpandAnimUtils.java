/*
 * Animates switching between a small player bar and a full-screen player view, with toggle picking
 * the direction from the big view's visibility. Opening fades the small bar's title and expand
 * button and shrinks its play button. It then shows the big view and grows its height from the
 * small bar's height to the given height, after which the title fades in and the down button, play
 * button and control row animate in. Closing fades the big title, shrinks the big view to the
 * small bar's height, hides it and fades the small bar's title back in. Each step is started from
 * the previous step's end listener.
 */
package com.sdk.orion.ui.baselibrary.miniplayer.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.Px;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.sdk.orion.ui.baselibrary.R;

/**
 * description：扩展动画效果工具类
 */

public class OrionExpandAnimUtils {

    private View smallView;

    private View bigView;

    /**
     * Full height, in pixels, that the big view grows to when opening.
     */
    private int mHeight;

    private RotateAnimation animation;

    public static OrionExpandAnimUtils newInstance(Context context, View bigView, View smallView, @Px int bigHeight) {
        return new OrionExpandAnimUtils(context, bigView, smallView, bigHeight);
    }

    private OrionExpandAnimUtils(Context context, View bigView, View smallView, @Px int bigHeight) {
        this.bigView = bigView;
        this.smallView = smallView;
        this.mHeight = bigHeight;
    }

    /**
     * Visibility is the only state: a VISIBLE big view is closed and anything else is opened.
     * During an opening fade the big view is not yet VISIBLE, so another call then opens again.
     */
    public void toggle() {
        if (bigView.getVisibility() == View.VISIBLE) {
            closeAnimate(bigView);
        } else {
            openAnim(bigView);
        }
    }

    private void startAnimation() {
        if (bigView.getVisibility() == View.VISIBLE) {
            animation = new RotateAnimation(180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        } else {
            animation = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        }
        animation.setDuration(30);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatMode(RotateAnimation.REVERSE);
        animation.setFillAfter(true);
        smallView.startAnimation(animation);
    }

    /**
     * Three chained steps: a 300 ms fade, then a height animation at the ValueAnimator default
     * duration, then the element animations.
     */
    private void openAnim(final View view) {
        //隐藏全屏视图的元素
        hideBigViewEle();

        //第一步：缩小底部小视图，透明度从1 -> 0 动画
        AlphaAnimation alphaAnim = createAlphaAnim(1, 0);
        // Starting the play-button shrink in onAnimationStart keeps it in step with the fade.
        alphaAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                startSmallPlayViewAnim();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //第一步完成动画后，展示全屏视图
                view.setVisibility(View.VISIBLE);
                //隐藏小视图
                smallView.setVisibility(View.GONE);

                //全屏视图展开动画 从小视图高度->最大高度
                int origHeight = smallView.getHeight();
                // The height is read after the small bar was set GONE. GONE takes effect at the
                // next layout pass, so getHeight still gives its last measured height. For
                // example, 160 grows to an mHeight of 1800.
                ValueAnimator valueAnimator = createDropAnimator(view, origHeight, mHeight);
                valueAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        //全屏视图展开动画执行完毕后，开始显示元素
                        showBigView();
                    }
                });

                valueAnimator.start();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Both views share one fill-after animation, so they stay transparent after the fade.
        smallView.findViewById(R.id.ll_title).startAnimation(alphaAnim);
        smallView.findViewById(R.id.tv_expand).startAnimation(alphaAnim);
    }

    private void startSmallPlayViewAnim() {
        //缩小model，播放键的缩小动画
        ScaleAnimation scalePlayAnim = createShrinkScaleAnim();
        smallView.findViewById(R.id.tv_play).startAnimation(scalePlayAnim);
    }

    /**
     * Uses INVISIBLE rather than GONE, so the parts keep their space while the height animates and
     * can be revealed one by one.
     */
    private void hideBigViewEle() {
        //隐藏全屏视图的元素
        bigView.findViewById(R.id.fl_down).setVisibility(View.INVISIBLE);
        bigView.findViewById(R.id.rl_expand_title).setVisibility(View.INVISIBLE);
        bigView.findViewById(R.id.ib_expand_play).setVisibility(View.INVISIBLE);
        bigView.findViewById(R.id.rl_control).setVisibility(View.INVISIBLE);
    }

    private void closeAnimate(final View view) {
        //1.全屏视图 的 title动画透明->视图隐藏动画
        //2.全屏视图高度缩小动画，视图空间被压缩，并开启小视图显示动画
        final int origHeight = view.getHeight();
        // origHeight is read before anything changes, so the shrink starts from the big view's
        // current height, for example 1800 down to a small bar of 160.
        AlphaAnimation alphaAnim = createAlphaAnim(1, 0);
        alphaAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //缩小高度动画设置 从全屏视图最大高度 -> 小视图的高度
                ValueAnimator valueAnimator = createDropAnimator(view, origHeight, smallView.getHeight());
                valueAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        //隐藏元素
                        hideBigViewEle();

                        // Set GONE after the parts are hidden, so the next open finds them
                        // INVISIBLE again.
                        view.setVisibility(View.GONE);

                        // The small bar has been GONE since opening. It is made visible here and
                        // its title fade-in replaces the fill-after fade-out.
                        showSmallView();
                    }
                });

                valueAnimator.start();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Only the big title's fade drives the close. The other big parts stay as they are until
        // the height animation ends.
        bigView.findViewById(R.id.rl_expand_title).startAnimation(alphaAnim);
    }

    /**
     * Fades the title in and, as the fade starts, runs the down, play and control animations
     * together. Each of these sets its view VISIBLE in its own end listener.
     */
    private void showBigView() {
        //全屏动画的title
        AlphaAnimation alphaAnim = createAlphaAnim(0F, 1);
        alphaAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                //全屏动画的下播按钮
                startBigDownAnim();
                //全屏动画的播放按钮显示动画
                startBigPlayAnim();
                //全屏动画的控制视图的显示动画
                startBigVolumeAnim();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bigView.findViewById(R.id.rl_expand_title).setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        bigView.findViewById(R.id.rl_expand_title).startAnimation(alphaAnim);
    }

    private void startBigVolumeAnim() {
        //全屏动画的控制视图的显示动画
        ScaleAnimation scaleXAnim = createXScaleAnim();
        scaleXAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bigView.findViewById(R.id.rl_control).setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Attached with setAnimation rather than startAnimation, so it begins when the view is
        // next drawn.
        bigView.findViewById(R.id.rl_control).setAnimation(scaleXAnim);
    }

    private void startBigDownAnim() {
        TranslateAnimation translateDownAnim = createTransAnim();
        translateDownAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bigView.findViewById(R.id.fl_down).setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        bigView.findViewById(R.id.fl_down).startAnimation(translateDownAnim);
    }

    private void startBigPlayAnim() {
        ScaleAnimation scaleAnim = createScaleAnim();
        scaleAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bigView.findViewById(R.id.ib_expand_play).setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        bigView.findViewById(R.id.ib_expand_play).startAnimation(scaleAnim);
    }

    private void showSmallView() {
        smallView.setVisibility(View.VISIBLE);

        //小视图的title动画
        AlphaAnimation alphaAnim = createAlphaAnim(0F, 1);
        smallView.findViewById(R.id.ll_title).startAnimation(alphaAnim);
        smallView.findViewById(R.id.tv_expand).startAnimation(alphaAnim);
    }

    /*-------------------------工具方法 start-------------------------*/

    private ValueAnimator createDropAnimator(final View view, int start, int end) {
        // Animates the view's layout height from start to end pixels, writing each value into its
        // LayoutParams and reapplying them so layout runs again. No duration is set, so the
        // ValueAnimator default applies.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int animatedValue = (int) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = animatedValue;
                view.setLayoutParams(layoutParams);
            }
        });
        return valueAnimator;
    }

    /**
     * Fill-after holds the final alpha once the animation ends, and a repeat count of 0 makes it
     * run once.
     */
    public AlphaAnimation createAlphaAnim(float fromAlpha, float toAlpha) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(fromAlpha, toAlpha);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setDuration(300);
        alphaAnimation.setRepeatCount(0);
        return alphaAnimation;
    }

    /**
     * Drops in from one of its own heights above its place down to its place, over 200 ms.
     */
    public static TranslateAnimation createTransAnim() {
        TranslateAnimation translateAnimation =
                new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0,
                        Animation.RELATIVE_TO_PARENT, 0,

                        Animation.RELATIVE_TO_SELF, -1,
                        Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(200);
        return translateAnimation;
    }

    /**
     * Grows from nothing to full size about its centre with an overshoot, over 200 ms.
     */
    public static ScaleAnimation createScaleAnim() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(0F, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setInterpolator(new OvershootInterpolator());
        scaleAnimation.setDuration(200);
        return scaleAnimation;
    }

    /**
     * Shrinks to 80% about the centre. AnticipateInterpolator(5) first moves the other way, so the
     * view grows slightly before shrinking.
     */
    public static ScaleAnimation createShrinkScaleAnim() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.8f, 1, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setInterpolator(new AnticipateInterpolator(5f));
        scaleAnimation.setDuration(500);
        return scaleAnimation;
    }

    /**
     * Stretches only horizontally, from zero width to full, keeping the height, with a mild
     * overshoot over 500 ms.
     */
    public static ScaleAnimation createXScaleAnim() {
        ScaleAnimation scaleXAnim = new ScaleAnimation(0F, 1F, 1F, 1F, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleXAnim.setInterpolator(new OvershootInterpolator(1F));
        scaleXAnim.setDuration(500);
        return scaleXAnim;
    }

    /*-------------------------工具方法 end-------------------------*/

}
