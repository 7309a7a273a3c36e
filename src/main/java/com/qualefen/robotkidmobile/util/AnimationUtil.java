/*
 * Builds the looping scale-and-spin animation used as a loading indicator.
 */
package com.qualefen.robotkidmobile.util;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;

public class AnimationUtil {

    public static AnimationSet createLoadingAnimation() {
        // true makes both children share the set's LinearInterpolator. The 400 ms duration set on
        // the set is pushed down to each child.
        AnimationSet set = new AnimationSet(true);
        set.setDuration(400);
        set.setInterpolator(new LinearInterpolator());
        set.setRepeatCount(-1);

        // Scales from half size to full size about the view's centre. With REVERSE it pulses 0.5 →
        // 1 → 0.5 every 800 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(-1);

        // A full turn about the centre every 400 ms. Each child sets its own infinite repeat
        // count, and that keeps it looping.
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatCount(-1);

        set.addAnimation(scaleAnimation);
        set.addAnimation(rotateAnimation);

        return set;
    }

}
