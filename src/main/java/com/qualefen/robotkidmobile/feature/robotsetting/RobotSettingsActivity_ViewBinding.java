/*
 * Connects RobotSettingsActivity's annotated view fields to views found under a given root view,
 * and clears them again. The constructor assigns each field by view ID, and unbind nulls the same
 * fields and works once per binding.
 */
package com.qualefen.robotkidmobile.feature.robotsetting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;

public class RobotSettingsActivity_ViewBinding implements Unbinder {

    /**
     * The activity whose fields are filled; unbind sets this to null to mark the binding as
     * cleared.
     */
    private RobotSettingsActivity target;


    @UiThread
    public RobotSettingsActivity_ViewBinding(RobotSettingsActivity target, View source) {

        this.target = target;
        // findRequiredView throws if the ID is not found under source, and the quoted field name
        // goes into that error. The AsType variants also cast the view to the given class.
        target.mNoNetworkView = Utils.findRequiredView(source, R.id.ll_no_network,
                "field 'mNoNetworkView'");
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.root_view,
                "field 'mScrollView'", ScrollView.class);
        target.mEyeCareSwitcher = Utils.findRequiredViewAsType(source, R.id.switch_eye,
                "field 'mEyeCareSwitcher'", SwitchCompat.class);
        target.mTimeToUseText = Utils.findRequiredViewAsType(source, R.id.tv_duration,
                "field 'mTimeToUseText'", TextView.class);
        target.mLockTimeText = Utils.findRequiredViewAsType(source, R.id.tv_lock_duration,
                "field 'mLockTimeText'", TextView.class);
        target.mDistanceSwitcher = Utils.findRequiredViewAsType(source, R.id.switch_distance,
                "field 'mDistanceSwitcher'", SwitchCompat.class);
        target.mSleepTimeSwitcher = Utils.findRequiredViewAsType(source, R.id.switch_sleep_time,
                "field 'mSleepTimeSwitcher'", SwitchCompat.class);
        target.mEntertainSwitcher = Utils.findRequiredViewAsType(source, R.id.switch_entertain_limit,
                "field 'mEntertainSwitcher'", SwitchCompat.class);
        target.mSleepTimeStartText = Utils.findRequiredViewAsType(source, R.id.tv_start_time,
                "field 'mSleepTimeStartText'", TextView.class);
        target.mSleepTimeEndText = Utils.findRequiredViewAsType(source, R.id.tv_end_time,
                "field 'mSleepTimeEndText'", TextView.class);
        target.mLimitTimeText = Utils.findRequiredViewAsType(source, R.id.tv_limit_time,
                "field 'mLimitTimeText'", TextView.class);
        target.mGreetSwitcher = Utils.findRequiredViewAsType(source, R.id.switch_greet,
                "field 'mGreetSwitcher'", SwitchCompat.class);
        target.mClockScreenSwitcher = Utils.findRequiredViewAsType(source, R.id.switch_time,
                "field 'mClockScreenSwitcher'", SwitchCompat.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field is cleared first, so a second unbind call
        // hits the null check and throws instead of clearing again.
        RobotSettingsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Dropping these references releases the views; any later use of these fields in the
        // activity sees null.
        target.mNoNetworkView = null;
        target.mScrollView = null;
        target.mEyeCareSwitcher = null;
        target.mTimeToUseText = null;
        target.mLockTimeText = null;
        target.mDistanceSwitcher = null;
        target.mSleepTimeSwitcher = null;
        target.mEntertainSwitcher = null;
        target.mSleepTimeStartText = null;
        target.mSleepTimeEndText = null;
        target.mLimitTimeText = null;
        target.mGreetSwitcher = null;
        target.mClockScreenSwitcher = null;

    }

}
