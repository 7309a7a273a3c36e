/*
 * Connects ChooseLessonActivity's three view fields to the views with ids tl_8, tl_4 and vp inside
 * a source view, and sets them back to null on unbind.
 */
package com.qualefen.robotkidmobile.feature.calendar.add;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.widget.slidingview.SlidingTabLayout;

public class ChooseLessonActivity_ViewBinding implements Unbinder {
  private ChooseLessonActivity target;

  @UiThread
  public ChooseLessonActivity_ViewBinding(ChooseLessonActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the view is missing or of another type, and puts the
    // quoted field name in its message.
    target.mCommonTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_8, "field 'mCommonTabLayout'", SlidingTabLayout.class);
    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_4, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is nulled on the first call, so a second unbind throws. The activity's fields are
    // then cleared so it no longer refers to those views.
    ChooseLessonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonTabLayout = null;
    target.mSlidingTabLayout = null;
    target.mVp = null;
  }
}
