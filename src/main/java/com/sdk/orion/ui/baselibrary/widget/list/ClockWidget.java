/*
 * Draws an analogue clock from three full-size image layers: a dial, an hour hand and a minute
 * hand, with the hands turned through RotateImageView.setOrientation. setHour and setMinute reject
 * out-of-range values and convert the rest to degrees. Setting the minute reapplies the stored
 * hour, so the hour hand moves on with the minutes.
 */
package com.sdk.orion.ui.baselibrary.widget.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.sdk.orion.ui.baselibrary.R;
import com.sdk.orion.ui.baselibrary.widget.rotateimage.RotateImageView;

public class ClockWidget extends FrameLayout {
    private RotateImageView mHour;
    private RotateImageView mMinute;

    /**
     * The last accepted values; mCurMinute is read whenever the hour angle is computed.
     */
    private float mCurHour;
    private float mCurMinute;

    public static final int HOURS_OF_HALF_DAY = 12;
    public static final int HOURS_OF_DAY = HOURS_OF_HALF_DAY * 2;
    public static final int MINUTE_OF_HOUR = 60;

    public ClockWidget(Context context) {
        super(context);
        initView();
    }

    public ClockWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ClockWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Add order sets the drawing order: the dial sits underneath and the minute hand on top.
     */
    private void initView() {
        ImageView carrier = new ImageView(getContext());
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        carrier.setLayoutParams(params);
        carrier.setImageResource(R.drawable.orion_sdk_ic_home_alarm);
        addView(carrier);

        mHour = new RotateImageView(getContext());
        mHour.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mHour.setImageResource(R.drawable.orion_sdk_ic_home_alarm_hour);
        mHour.setPivotX(0.5f);
        mHour.setPivotY(0.5f);
        addView(mHour);

        mMinute = new RotateImageView(getContext());
        mMinute.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mMinute.setImageResource(R.drawable.orion_sdk_ic_home_alarm_minute);
        mMinute.setPivotX(0.5f);
        mMinute.setPivotY(0.5f);
        addView(mMinute);
    }

    /**
     * Accepts 0 to 24 inclusive and silently ignores anything else. Values above 12 are folded, so
     * 15 becomes 3, and 24 becomes 12, which is a full 360 turn.
     */
    public void setHour(float hour) {
        if (hour < 0
                || hour > HOURS_OF_DAY) {
            return;
        }
        if (hour > HOURS_OF_HALF_DAY) {
            hour -= HOURS_OF_HALF_DAY;
        }
        mCurHour = hour;
        setHourImpl(hour);
    }

    public void setMinute(float minute) {
        if (minute < 0
                || minute > MINUTE_OF_HOUR) {
            return;
        }

        // For example, 15 minutes gives 90 degrees and 30 minutes gives 180.
        float orientation = 360f * minute / 60f;
        mMinute.setOrientation((int) orientation, false);
        mCurMinute = minute;
        setHour(mCurHour);
    }

    private void setHourImpl(float hour) {
        // At 3:30 this gives 360*3/12 + 30*30/60 = 90 + 15 = 105 degrees; the int cast drops any
        // fraction.
        float orientation = 360f * hour / 12f + 30f * mCurMinute / 60f;
        mHour.setOrientation((int) orientation, false);
        postInvalidate();
    }
}
