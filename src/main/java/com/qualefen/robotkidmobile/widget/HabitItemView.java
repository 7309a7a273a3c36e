/*
 * Expandable card for one habit reminder, with an on/off switch and an editable time. Both are
 * stored through SharedPrefsUtil under keys taken from layout attributes. Setup inflates and binds
 * the layout, reads the attributes, restores the saved state and time, and stores the attribute
 * time when none is saved. A switch change or a confirmed new time first scans the other habits'
 * saved flags and times, paired by index in two string arrays, and rejects a time that another
 * enabled habit already holds. Accepted changes are saved and reported through RemindListener.
 */
package com.qualefen.robotkidmobile.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualefen.common.prefs.SharedPrefsUtil;
import com.qualefen.robotkidmobile.AppApplication;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.util.ToastUtil;
import com.qualefen.robotkidmobile.widget.pickertime.TimePickerView;

public class HabitItemView extends LinearLayout implements CompoundButton
        .OnCheckedChangeListener {
    @BindView(R.id.iv_habit_icon)
    ImageView ivHabitIcon;
    @BindView(R.id.tv_habit_purpose)
    TextView tvHabitPurpose;
    @BindView(R.id.tv_habit_time)
    TextView tvHabitTime;
    @BindView(R.id.layout_habit_top)
    RelativeLayout layoutHabitTop;
    @BindView(R.id.tv_habit_time_edit)
    TextView tvHabitTimeEdit;
    @BindView(R.id.sw_habit)
    SwitchCompat swHabit;
    @BindView(R.id.tv_habit_run_tip)
    TextView tvHabitRunTip;
    @BindView(R.id.layout_habit_bottom)
    RelativeLayout layoutHabitBottom;
    @BindView(R.id.tv_habit_arrow)
    TextView tvHabitArrow;
    @BindView(R.id.iv_habit_slices)
    ImageView ivHabitSlices;
    @BindView(R.id.btn_habit_run)
    Button btnHabitRun;
    /**
     * Preference key for this habit's time, read from attribute index 4.
     */
    private String timeKey;
    /**
     * Text shown in the time line while the reminder is off.
     */
    private String defaultTime;
    /**
     * Whether the bottom panel is open; starts false and only onTriggerEdit flips it.
     */
    private boolean expanded;
    private String remindTime;
    /**
     * Last accepted switch state. It serves getAutoIsChecked and decides whether a time change
     * updates the time line and notifies the listener.
     */
    private boolean autoChecked;
    /**
     * Preference key for this habit's enabled flag, from attribute index 2. The duplicate scans
     * use it to skip this habit.
     */
    private String stateKey;
    /**
     * Enabled-flag keys of every habit. Entry i pairs with timeTags[i], so both arrays need the
     * same order and length.
     */
    private String[] stateTags;
    private String[] timeTags;
    private RemindListener remindListener;

    public HabitItemView(Context context) {
        this(context, null);
    }

    public HabitItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HabitItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_habit_item, this);
        ButterKnife.bind(this, this);
        String time = "";
        if (null != attrs) {
            // Attributes are read by position: 0 icon, 1 purpose, 2 state key, 3 default time, 4
            // time key.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HabitItemView, 0,
                    0);
            ivHabitIcon.setBackgroundResource(a.getResourceId(0,
                    0));
            tvHabitPurpose.setText(a.getString(1));
            time = a.getString(3);
            stateKey = a.getString(2);
            timeKey = a.getString(4);
            a.recycle();
        }
        // updateRunState runs while remindTime is still unset. The setTvHabitTime call further
        // down rewrites the time line once the time is loaded.
        autoChecked = (boolean) SharedPrefsUtil.getValue(context, stateKey, false);
        swHabit.setChecked(autoChecked);
        updateRunState(autoChecked);
        remindTime = (String) SharedPrefsUtil.getValue(context, timeKey, "");
        // On first use no time is saved, so the attribute time becomes the stored value.
        if (TextUtils.isEmpty(remindTime)) {
            remindTime = time;
            SharedPrefsUtil.putValue(context, timeKey, remindTime);
        }
        defaultTime = getResources().getString(R.string.hint_habit_remind);
        setTvHabitTime(autoChecked ? remindTime : defaultTime);
        setTvTimeEdit(remindTime);
        // The listener is attached after the restoring setChecked, so loading the saved state
        // neither runs the duplicate scan nor writes preferences.
        swHabit.setOnCheckedChangeListener(this);
        stateTags = AppApplication.getApp().getResources().getStringArray(R.array
                .remind_state_save_tag);
        timeTags = AppApplication.getApp().getResources().getStringArray(R.array
                .remind_time_save_tag);
    }

    private void setTvHabitTime(String time) {
        // Inserts the time into a format string resource and shows the result in the time line.
        String wrapTime = String.format(getResources().getString(R.string.ic_clock), time);
        tvHabitTime.setText(wrapTime);
    }

    private void setTvTimeEdit(String time) {
        String wrapTime = String.format(getResources().getString(R.string.ic_edit), time);
        tvHabitTimeEdit.setText(wrapTime);
    }

    @OnClick(R.id.view_trigger_edit)
    public void onTriggerEdit() {
        expanded = !expanded;
        if (expanded) {
            layoutHabitBottom.setVisibility(VISIBLE);
            ivHabitSlices.setVisibility(VISIBLE);
            layoutHabitTop.setBackgroundResource(R.drawable.shape_habit_item_expand_top);
            tvHabitArrow.setText(getResources().getString(R.string.ic_arrow_up));
        } else {
            layoutHabitBottom.setVisibility(GONE);
            ivHabitSlices.setVisibility(GONE);
            layoutHabitTop.setBackgroundResource(R.drawable.shape_habit_item_top);
            tvHabitArrow.setText(getResources().getString(R.string.ic_arrow_down));
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // This scan runs when switching on and when switching off. Example: remindTime is 07:30
        // and another habit is enabled with saved time 07:30, so a toast is shown and the switch
        // is set back. CompoundButton does not notify the listener again for a setChecked made
        // inside its own callback, so the revert does not loop.
        for (int i = 0; i < stateTags.length; i++) {
            String tag = stateTags[i];
            if (!TextUtils.equals(tag, stateKey)) {
                Boolean aBoolean = (Boolean) SharedPrefsUtil.getValue(AppApplication.getApp(),
                        tag, false);
                if (aBoolean) {
                    String time = (String) SharedPrefsUtil.getValue(AppApplication.getApp(),
                            timeTags[i], "");
                    if (TextUtils.equals(remindTime, time)) {
                        ToastUtil.showToast("已设置" +remindTime + "的提醒，不可重复设置");
                        swHabit.setChecked(!isChecked);
                        return;
                    }
                }
            }
        }
        // Reached only when no other enabled habit has the same time. The state is then mirrored,
        // shown, saved and reported.
        autoChecked = isChecked;
        updateRunState(isChecked);
        SharedPrefsUtil.putValue(AppApplication.getApp(), stateKey, isChecked);
        if (null != remindListener) {
            remindListener.onRemind();
        }
    }

    /**
     * Sets the status text and shows either the reminder time or the off hint.
     */
    private void updateRunState(boolean isChecked) {
        if (isChecked) {
            tvHabitRunTip.setText("自动提醒开启");
            setTvHabitTime(remindTime);
        } else {
            tvHabitRunTip.setText("自动提醒关闭");
            setTvHabitTime(defaultTime);
        }
    }

    @OnClick(R.id.tv_habit_time_edit)
    public void onTimeEditClicked() {
        // The picker opens at the current reminder time.
        final TimePickerView timePickerView = new TimePickerView(getContext(), remindTime);
        timePickerView.setOnConfirmListener(new TimePickerView.OnConfirmListener() {

            @Override
            public void onConfirm(String time,int hour,int minute) {
                // Same clash scan, run against the picked time. On a clash the method returns with
                // the picker still open and nothing saved.
                for (int i = 0; i < stateTags.length; i++) {
                    String tag = stateTags[i];
                    if (!TextUtils.equals(tag, stateKey)) {
                        Boolean aBoolean = (Boolean) SharedPrefsUtil.getValue
                                (AppApplication.getApp(), tag, false);
                        if (aBoolean) {
                            String ts = (String) SharedPrefsUtil.getValue(AppApplication
                                    .getApp(), timeTags[i], "");
                            if (TextUtils.equals(time,ts)) {
                                ToastUtil.showToast("已设置" +time + "的提醒，不可重复设置");
                                return;
                            }
                        }
                    }
                }
                remindTime = time;
                setTvTimeEdit(remindTime);
                // The stored time and the edit label change in every case, but the time line and
                // the listener only change while the reminder is enabled.
                if (autoChecked) {
                    setTvHabitTime(remindTime);
                    if (null != remindListener) {
                        remindListener.onRemind();
                    }
                }
                SharedPrefsUtil.putValue(AppApplication.getApp(), timeKey, remindTime);
                timePickerView.dismiss();
            }
        });
        timePickerView.show();
    }

    public boolean getAutoIsChecked() {
        return autoChecked;
    }

    public String getRemindTime() {
        return remindTime;
    }

    /**
     * Holds one listener, so a new call replaces the old one, and null stops notifications.
     */
    public void setOnRemindListener(RemindListener listener) {
        this.remindListener = listener;
    }

    @OnClick(R.id.btn_habit_run)
    public void onRunRemind() {
    }

    /**
     * Called with no arguments after an accepted switch change, and after an accepted time change
     * while enabled. Listeners read the new values through the getters.
     */
    public interface RemindListener {
        void onRemind();
    }
}
