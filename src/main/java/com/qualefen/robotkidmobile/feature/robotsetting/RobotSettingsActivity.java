/*
 * Shows the robot's parent-control settings, lets family members with access edit them, and hides
 * the editing controls from members without it. The presenter is built with this activity as its
 * view, and onSettingLoaded, updateSettings and showError each redraw every row through
 * bindSettings. Switch clicks and picker confirmations go back through presenter.saveValue as a
 * string key and string value, and each one also sends an analytics report. Durations and times
 * are held as seconds and turned into hour/minute text by splitDuration. The hasAccess flag, set
 * once in onCreate, decides which views show and whether value texts are clickable, and a
 * connectivity receiver toggles a no-network banner.
 */
package com.qualefen.robotkidmobile.feature.robotsetting;

import android.animation.LayoutTransition;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.ArrayRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.qualefen.common.report.ReportHelper;
import com.qualefen.common.util.NetworkUtils;
import com.qualefen.data.local.FamilyHelper;
import com.qualefen.data.entity.FamilyMember;
import com.qualefen.data.entity.RobotSetting;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.base.BaseActivity;
import com.qualefen.robotkidmobile.util.ToastUtil;
import com.qualefen.robotkidmobile.widget.dialog.PickTimeDialog;
import com.qualefen.robotkidmobile.widget.pickertime.TimePickerView;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Activity to manage robot settings
 */
public class RobotSettingsActivity extends BaseActivity implements
        ViewTreeObserver.OnScrollChangedListener,
        RobotSettingsContract.View {

    /**
     * Launches with no extras; the screen gets its state from FamilyHelper and the presenter.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, RobotSettingsActivity.class));
    }

    @BindView(R.id.ll_no_network)
    View mNoNetworkView;
    @BindView(R.id.root_view)
    ScrollView mScrollView;

    @BindView(R.id.switch_eye)
    SwitchCompat mEyeCareSwitcher;
    @BindView(R.id.tv_duration)
    TextView mTimeToUseText;
    @BindView(R.id.tv_lock_duration)
    TextView mLockTimeText;

    @BindView(R.id.switch_distance)
    SwitchCompat mDistanceSwitcher;

    @BindView(R.id.switch_sleep_time)
    SwitchCompat mSleepTimeSwitcher;
    @BindView(R.id.tv_start_time)
    TextView mSleepTimeStartText;
    @BindView(R.id.tv_end_time)
    TextView mSleepTimeEndText;

    @BindView(R.id.switch_entertain_limit)
    SwitchCompat mEntertainSwitcher;
    @BindView(R.id.tv_limit_time)
    TextView mLimitTimeText;

    @BindView(R.id.switch_greet)
    SwitchCompat mGreetSwitcher;

    @BindView(R.id.switch_time)
    SwitchCompat mClockScreenSwitcher;

    /**
     * Computed once in onCreate and false when no family member is stored. It drives the
     * permission-tagged views, the no-network banner, the arrow text format and whether the value
     * texts are clickable.
     */
    private boolean hasAccess;
    private RobotSettingsContract.Presenter presenter;
    /**
     * Last setting passed to onSettingLoaded or updateSettings; showError re-binds it, so the rows
     * go back to these values after a failed save.
     */
    private RobotSetting setting;

    @Override
    protected String getPageName() {
        return getString(R.string.page_parent_control);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_robot_settings;
    }

    @Override
    protected String getScreenTitle() {
        return "家长设置";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter gets this activity as its view before execute runs; the scroll listener
        // and the receiver registered below are removed again in onDestroy.
        presenter = new RobotSettingPresenterImpl(this);
        presenter.execute();
        mScrollView.getViewTreeObserver().addOnScrollChangedListener(this);

        FamilyMember familyMember = FamilyHelper.loadFamilyMember();
        hasAccess = familyMember != null && familyMember.hasAccessToRobotSettings();
        ArrayList<View> needPermission = new ArrayList<>();
        // Views are matched by content description, so any view in the scroll tree tagged
        // need_permission shows only for members with access, and any tagged
        // show_when_no_permission shows only for members without it.
        mScrollView.findViewsWithText(needPermission, "need_permission",
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        for (View view : needPermission) {
            view.setVisibility(hasAccess ? View.VISIBLE : View.GONE);
        }
        ArrayList<View> showWhenNoPermission = new ArrayList<>();
        mScrollView.findViewsWithText(showWhenNoPermission,
                "show_when_no_permission", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        for (View view : showWhenNoPermission) {
            view.setVisibility(hasAccess ? View.GONE : View.VISIBLE);
        }
        // The banner appears only when offline and the member has access; networkReceiver applies
        // the same rule on later connectivity broadcasts.
        mNoNetworkView.setVisibility((NetworkUtils.isNetworkConnected(this) || !hasAccess) ?
                View.GONE : View.VISIBLE);
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkReceiver, mFilter);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registrations in onCreate; a receiver still registered when the activity
        // is destroyed would leak it.
        unregisterReceiver(networkReceiver);
        mScrollView.getViewTreeObserver().removeOnScrollChangedListener(this);
        super.onDestroy();
    }

    @Override
    public void onScrollChanged() {
        // The shadow shows whenever the view is scrolled away from the top: scrollY 120 makes it
        // visible, 0 makes it invisible.
        setShadowVisibility(mScrollView.getScrollY() != 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showLoading() {
        super.showChildLoading();
    }

    @Override
    public void hideLoading() {
        super.showNoChild();
    }

    @Override
    public void onSettingLoaded(@NonNull RobotSetting setting) {
        this.setting = setting;
        bindSettings(setting);
        // Switch listeners are attached only here, after the first bind, so updateSettings and
        // showError re-bind values without attaching them again; setChecked does not fire click
        // listeners, so re-binding never triggers a save.
        bindSwitchListeners();
    }

    private void bindSettings(@NonNull RobotSetting setting) {
        // With access, each value is wrapped in the text_with_arrow_right format; without access
        // it is shown bare through "%s".
        String spanTextFormat = hasAccess ? getString(R.string.text_with_arrow_right) : "%s";
        mTimeToUseText.setText(String.format(spanTextFormat,
                formatDuration(setting.getTimeToUse())));
        // The lambda captures the setting given to this call, so the picker preselects the value
        // from the most recent bind.
        mTimeToUseText.setOnClickListener(v -> showTimeToUsePicker(setting, v));

        mLockTimeText.setText(String.format(spanTextFormat,
                formatDuration(setting.getLockTime())));
        mLockTimeText.setOnClickListener(v -> showLockTimePicker(setting, v));

        mEyeCareSwitcher.setChecked(setting.eyeCareEnabled());
        findViewById(R.id.layout_eye).setVisibility(setting.eyeCareEnabled() ?
                View.VISIBLE : View.GONE);
        findViewById(R.id.triangle)
                .setVisibility(setting.eyeCareEnabled() ? View.VISIBLE : View.INVISIBLE);
        ((TextView) findViewById(R.id.tv_state_eye)).setText(setting.eyeCareEnabled()
                ? "已开启" : "已关闭");

        mDistanceSwitcher.setChecked(setting.distanceEnabled());
        ((TextView) findViewById(R.id.tv_state_distance)).setText(setting.distanceEnabled()
                ? "已开启" : "已关闭");

        mSleepTimeSwitcher.setChecked(setting.sleepTimeEnabled());
        mSleepTimeStartText.setText(String.format(spanTextFormat,
                formatTime(setting.getSleepTimeStart(), "%02d:%02d")));
        mSleepTimeStartText.setOnClickListener(v -> showSleepStartPicker(v));
        // An end earlier than the start means the rest period crosses midnight: start 79200
        // (22:00) and end 25200 (07:00) is shown as 次日07:00.
        boolean isNextDayTime = setting.getSleepTimeEnd() < setting.getSleepTimeStart();
        mSleepTimeEndText.setText(String.format(spanTextFormat,
                (isNextDayTime ? "次日" : "") + formatTime(setting.getSleepTimeEnd(), "%02d:%02d")));
        mSleepTimeEndText.setOnClickListener(v -> showSleepEndPicker(v));
        findViewById(R.id.layout_night_rest).setVisibility(setting.sleepTimeEnabled() ?
                View.VISIBLE : View.GONE);
        findViewById(R.id.triangle2)
                .setVisibility(setting.sleepTimeEnabled() ? View.VISIBLE : View.INVISIBLE);
        ((TextView) findViewById(R.id.tv_state_sleep_time)).setText(setting.sleepTimeEnabled()
                ? "已开启" : "已关闭");

        mEntertainSwitcher.setChecked(setting.entertainLimitEnabled());
        findViewById(R.id.layout_entertain_limit).setVisibility(setting.entertainLimitEnabled() ?
                View.VISIBLE : View.GONE);
        findViewById(R.id.triangle3)
                .setVisibility(setting.entertainLimitEnabled() ? View.VISIBLE : View.INVISIBLE);
        ((TextView) findViewById(R.id.tv_state_entertain_limit)).setText(setting.entertainLimitEnabled()
                ? "已开启" : "已关闭");
        mLimitTimeText.setText(String.format(spanTextFormat,
                formatDuration(setting.getEntertainTime())));
        mLimitTimeText.setOnClickListener(v -> showEntertainLimitPicker(setting, v));

        mGreetSwitcher.setChecked(setting.greetEnabled());
        ((TextView) findViewById(R.id.tv_state_greet)).setText(setting.greetEnabled()
                ? "已开启" : "已关闭");

        mClockScreenSwitcher.setChecked(setting.clockScreenEnable());
        ((TextView) findViewById(R.id.tv_state_clock)).setText(setting.clockScreenEnable()
                ? "已开启" : "已关闭");
        // A fresh LayoutTransition is installed on each bind, so sections shown or hidden by the
        // checked-change listeners animate.
        LayoutTransition lt = new LayoutTransition();
        ViewGroup mContentContainer = (ViewGroup) findViewById(R.id.content_layout);
        mContentContainer.setLayoutTransition(lt);

        // These calls must come after the setOnClickListener calls above, because setting a click
        // listener makes a view clickable; in the other order, members without access could still
        // open the pickers.
        mTimeToUseText.setClickable(hasAccess);
        mLockTimeText.setClickable(hasAccess);
        mSleepTimeStartText.setClickable(hasAccess);
        mSleepTimeEndText.setClickable(hasAccess);
        mLimitTimeText.setClickable(hasAccess);
    }

    private void showTimeToUsePicker(RobotSetting setting, View v) {
        showOptionPicker("允许连续使用时长", "建议不要超过20分钟",
                R.array.eye_care_time_to_use_in_minutes, formatDuration(setting.getTimeToUse()),
                this::saveTimeToUse);
    }

    private void saveTimeToUse(int minutesPosition) {
        // The array holds minutes and the picker reports the chosen index. An entry of 20 at that
        // index saves 1200 seconds and reports {"duration":1200}.
        int[] secondsValues = getResources().getIntArray(R.array.eye_care_time_to_use_in_minutes);
        int seconds = secondsValues[minutesPosition] * 60;
        presenter.saveValue("eyecare_use_time", String.valueOf(seconds));
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("duration", seconds);
        ReportHelper.reportActionExtra(
                getPageName(), "allow_use_duration", jsonObject.toString());
    }

    private void showLockTimePicker(RobotSetting setting, View v) {
        showOptionPicker("强制锁屏时长", "建议为连续使用时长的2倍",
                R.array.eye_care_lock_time_in_minutes, formatDuration(setting.getLockTime()),
                this::saveLockTime);
    }

    private void saveLockTime(int minutesPosition) {
        // Same index-to-seconds conversion as saveTimeToUse, but against the lock-time array.
        int[] secondsValues = getResources().getIntArray(R.array.eye_care_lock_time_in_minutes);
        int seconds = secondsValues[minutesPosition] * 60;
        presenter.saveValue("eyecare_lock_time", String.valueOf(seconds));
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("duration", seconds);
        ReportHelper.reportActionExtra(
                getPageName(), "lock_duration", jsonObject.toString());
    }

    private void showSleepStartPicker(View v) {
        // The default is parsed back out of the displayed text: its last character is dropped and
        // the rest is handed to the picker.
        String startTime = mSleepTimeStartText.getText().toString();
        showTimePicker("夜间休息开始时间", startTime.substring(0, startTime.length() - 1), false,
                true, (hourText, hour, minute) -> saveSleepStartTime(hourText, hour, minute));
    }

    // saves the picked time as seconds of the day
    private void saveSleepStartTime(String hourText, int hour, int minute) {
        // For example, 22:30 gives 22*3600 + 30*60 = 81000 seconds.
        int seconds = hour * 3600 + minute * 60;
        presenter.saveValue("sleep_start_time", String.valueOf(seconds));
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("start_time", seconds);
        ReportHelper.reportActionExtra(
                getPageName(), "rest_start_time", jsonObject.toString());
    }

    private void showSleepEndPicker(View v) {
        String endTime = mSleepTimeEndText.getText().toString();
        // Skips the two-character 次日 prefix that bindSettings adds when the end falls on the next
        // day, and drops the last character as in the start picker.
        int startIndex = endTime.contains("次日") ? 2 : 0;
        showTimePicker("夜间休息结束时间", endTime.substring(startIndex, endTime.length() - 1),
                "", false,
                true, (hourText, hour, minute) -> saveSleepEndTime(hourText, hour, minute));
    }

    // saves the picked time as seconds of the day
    private void saveSleepEndTime(String hourText, int hour, int minute) {
        // Saved independently of the start, so an end earlier than the start is kept as is and
        // gets the next-day prefix on the next bind.
        int seconds = hour * 3600 + minute * 60;
        presenter.saveValue("sleep_end_time", String.valueOf(seconds));
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("end_time", seconds);
        ReportHelper.reportActionExtra(
                getPageName(), "rest_end_time", jsonObject.toString());
    }

    private void showEntertainLimitPicker(RobotSetting setting, View v) {
        // The default uses unpadded hours and minutes, so 5400 seconds becomes "1:30", unlike the
        // zero-padded sleep times.
        showTimePicker("每日娱乐限时", formatTime(setting.getEntertainTime(), "%s:%s"), true,
                false, (hourText, hour, minute) -> saveEntertainLimit(hourText, hour, minute));
    }

    // saves the picked duration in seconds
    private void saveEntertainLimit(String hourText, int hour, int minute) {
        // For example, 1 hour 30 minutes gives 5400 seconds.
        int seconds = hour * 3600 + minute * 60;
        presenter.saveValue("gamelimit_time", String.valueOf(seconds));
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("duration", seconds);
        ReportHelper.reportActionExtra(
                getPageName(), "entertainment_duration", jsonObject.toString());
    }

    @Override
    public void updateSettings(@NonNull RobotSetting setting) {
        // Switch listeners already exist by the time this runs, so only the values are re-bound.
        this.setting = setting;
        bindSettings(setting);
    }

    @Override
    public void showError(String message) {
        // When offline, a fixed no-network message replaces the presenter's message.
        ToastUtil.showToast(NetworkUtils.isNetworkConnected(this) ? message : "无网络，无法操作");
        // Re-binding the last stored setting puts a switch the user just flipped back to its
        // stored state.
        bindSettings(setting);
    }

    private void showOptionPicker(String title, String desc,
                                  @ArrayRes int optionsRes, String selectedOption,
                                  PickTimeDialog.OnConfirmClickListener listener) {
        // Options are in minutes. Each label is built with formatDuration on minutes*60, the same
        // format used for selectedOption, so a stored value equal to an entry yields a matching
        // label, for example 20 gives 20分钟.
        int[] options = getResources().getIntArray(optionsRes);
        List<String> labels = new ArrayList<>();
        for (int option : options) {
            labels.add(formatDuration(option * 60));
        }
        PickTimeDialog.Builder builder = new PickTimeDialog.Builder(this, labels);
        builder.setTitle(title);
        builder.setDesc(desc);
        builder.setConfirmListener(listener);
        PickTimeDialog customPickerDialog = (PickTimeDialog) builder.create();
        customPickerDialog.showAtBottom();
        builder.setSelected(selectedOption);
    }

    private void showTimePicker(String title, String defaultValue, boolean withSecond,
                                boolean autoScrollToLastSelected,
                                TimePickerView.OnConfirmListener confirmListener) {
        // Overload with no center title.
        showTimePicker(title, defaultValue, null, withSecond,
                autoScrollToLastSelected, confirmListener);
    }

    private void showTimePicker(String title, String defaultValue, String centerTitle,
                                boolean withSecond, boolean autoScrollToLastSelected,
                                TimePickerView.OnConfirmListener confirmListener) {
        TimePickerView pickerView = new TimePickerView(this, defaultValue, withSecond,
                autoScrollToLastSelected);
        pickerView.setTitleText(title);

        pickerView.setOnConfirmListener(confirmListener);
        pickerView.show();
        if (!TextUtils.isEmpty(centerTitle)){
            pickerView.setCenterTitle(centerTitle);
        }

    }

    private void bindSwitchListeners() {
        // Saves happen on click rather than on checked change. A click toggles the switch before
        // its click listener runs, so isChecked already holds the new state, while the
        // checked-change listeners only show or hide the detail sections.
        mEyeCareSwitcher.setOnClickListener(this::onEyeCareClicked);
        mEyeCareSwitcher.setOnCheckedChangeListener(this::onEyeCareChecked);
        mDistanceSwitcher.setOnClickListener(this::onDistanceClicked);
        mSleepTimeSwitcher.setOnClickListener(this::onSleepClicked);
        mSleepTimeSwitcher.setOnCheckedChangeListener(this::onSleepChecked);
        mEntertainSwitcher.setOnClickListener(this::onEntertainClicked);
        mEntertainSwitcher.setOnCheckedChangeListener(this::onEntertainChecked);
        // The greeting and clock switches use onMenuClick and onBackClick, which save
        // enable_chat_recom and enable_screensaver.
        mGreetSwitcher.setOnClickListener(this::onMenuClick);
        mClockScreenSwitcher.setOnClickListener(this::onBackClick);
    }

    private void onEyeCareClicked(View widget) {
        // Flags are sent as "1" for on and "0" for off.
        presenter.saveValue("enable_eyecare", mEyeCareSwitcher.isChecked() ? "1" : "0");
        ReportHelper.reportAction(getPageName(), "protect_eye_mode");
    }

    private void onEyeCareChecked(CompoundButton buttonView, boolean isChecked) {
        // Mirrors bindSettings: the section is removed from layout with GONE, while the triangle
        // only becomes INVISIBLE and keeps its space.
        findViewById(R.id.layout_eye).setVisibility(isChecked ? View.VISIBLE : View.GONE);
        findViewById(R.id.triangle).setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
    }

    private void onDistanceClicked(View view) {
        presenter.saveValue("enable_distance",
                mDistanceSwitcher.isChecked() ? "1" : "0");
        ReportHelper.reportAction(getPageName(), "distance_reminder");
    }

    private void onSleepClicked(View view) {
        presenter.saveValue("enable_sleep",
                mSleepTimeSwitcher.isChecked() ? "1" : "0");
        ReportHelper.reportAction(getPageName(), "night_rest");
    }

    private void onSleepChecked(CompoundButton buttonView, boolean isChecked) {
        findViewById(R.id.layout_night_rest).setVisibility(isChecked ? View.VISIBLE : View.GONE);
        findViewById(R.id.triangle2).setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
    }

    private void onEntertainClicked(View view) {
        presenter.saveValue("enable_gamelimit",
                mEntertainSwitcher.isChecked() ? "1" : "0");
        ReportHelper.reportAction(getPageName(), "entertainment_limition");
    }

    private void onEntertainChecked(CompoundButton buttonView, boolean isChecked) {
        findViewById(R.id.layout_entertain_limit).setVisibility(isChecked ? View.VISIBLE : View.GONE);
        findViewById(R.id.triangle3).setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
    }

    private void onMenuClick(View view) {
        presenter.saveValue("enable_chat_recom", mGreetSwitcher.isChecked() ? "1" : "0");
        ReportHelper.reportAction(getPageName(), "active_greeting");
    }

    private void onBackClick(View view) {
        presenter.saveValue("enable_screensaver",
                mClockScreenSwitcher.isChecked() ? "1" : "0");
        // Unlike the other switches, this report carries the new state as its extra value.
        ReportHelper.reportActionExtra(getPageName(), "switch",
                mClockScreenSwitcher.isChecked() ? "1" : "0");
    }

    /**
     * Hours are left out when zero and minutes when zero: 1200 gives 20分钟, 7200 gives 2小时, 5400
     * gives 1小时30分钟, and 0 gives 0分钟.
     */
    private String formatDuration(int duration) {
        long[] times = splitDuration(duration);
        return times[0] == 0 ? times[1] + "分钟" :
                times[1] == 0 ? times[0] + "小时" :
                        times[0] + "小时" + times[1] + "分钟";
    }

    /**
     * Returns whole hours and the minutes left within the hour, with leftover seconds dropped:
     * 5430 gives {1, 30}.
     */
    private long[] splitDuration(int duration) {
        return new long[]{
                TimeUnit.SECONDS.toHours(duration),
                TimeUnit.SECONDS.toMinutes(duration) %
                        TimeUnit.HOURS.toMinutes(1)
        };
    }

    private String formatTime(int duration, String format) {
        long[] times = splitDuration(duration);
        // Both parts are longs, so the format must use %d or %s; for example, 79200 with
        // "%02d:%02d" gives 22:00.
        return String.format(Locale.CHINA, format, times[0], times[1]);
    }

    public void resetPassword(View view) {
        // The reset page opens only with a connection; when offline the user gets a toast and
        // stays here.
        if (!NetworkUtils.isNetworkConnected(this)) {
            ToastUtil.showToast("无网络，无法操作");
            return;
        }
        ResetRobotPasswordActivity.start(this);
    }

    /**
     * Created with the activity and registered in onCreate. On each connectivity broadcast it
     * reapplies the banner rule from onCreate using hasAccess.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @SuppressWarnings("deprecation")
        @Override
        public void onReceive(Context context, Intent intent) {
            mNoNetworkView.setVisibility((!NetworkUtils.isNetworkConnected(context) && hasAccess)
                    ? View.VISIBLE : View.GONE);
        }
    };
}
