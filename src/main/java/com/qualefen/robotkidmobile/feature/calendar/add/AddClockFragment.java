/*
 * Lets the user build or edit a reminder from three choices (a title, a set of weekdays and a
 * start time), then hands the result to the hosting AddCalendarActivity to save, modify or delete
 * it. The CalendarSlot passed in the arguments seeds these fields in updateViews, and an empty
 * icalId means a new reminder. Each picker callback (onConfirmClick, saveContent, onWeekSelected,
 * onTimeSelected) writes reminderTitle/remindType, weekDays or startMinutes and then calls
 * updateSaveButton. That keeps saving disabled until all three are set. onViewClicked routes taps
 * either to the pickers or to the save and delete flows, which pass the shared fields to the
 * activity.
 */
package com.qualefen.robotkidmobile.feature.calendar.add;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.qualefen.common.bean.CalendarSlot;
import com.qualefen.common.report.ReportHelper;
import com.qualefen.common.util.AppContext;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.fragment.BaseFragment;
import com.qualefen.robotkidmobile.util.StringUtils;
import com.qualefen.robotkidmobile.util.ToastUtil;
import com.qualefen.robotkidmobile.widget.InputPopupWindow;
import com.qualefen.robotkidmobile.widget.MediumTextView;
import com.qualefen.robotkidmobile.widget.RobotDialog;
import com.qualefen.robotkidmobile.widget.RobotTipDialog;
import com.qualefen.robotkidmobile.widget.WeekSelectPopup;
import com.qualefen.robotkidmobile.widget.dialog.PickTimeDialog;
import com.qualefen.robotkidmobile.widget.pickertime.TimePickerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements the title picker's confirm callback and the weekday popup's selection callback, so
 * both pickers report back into this fragment's fields.
 */
public class AddClockFragment extends BaseFragment implements PickTimeDialog.OnConfirmClickListener, WeekSelectPopup.OnWeekSelectListener {

    /**
     * Bundle key under which createWithSlot stores the slot and onCreate reads it back.
     */
    private final static String KEY_ARGS_SCHEDULE_ENTITY = "calendar_slot";

    @BindView(R.id.tv_first_alarm_text)
    TextView mTvFirstAlarmText;
    @BindView(R.id.ll_first_alarm_layout)
    LinearLayout mLlFirstAlarmLayout;
    @BindView(R.id.tv_second_alarm_text)
    TextView mTvSecondAlarmText;
    @BindView(R.id.ll_second_alarm_layout)
    LinearLayout mLlSecondAlarmLayout;
    @BindView(R.id.view_second_alarm_line)
    View mViewSecondAlarmLine;
    @BindView(R.id.tv_thirdly_alarm_text)
    TextView mTvThirdlyAlarmText;
    @BindView(R.id.ll_thirdly_alarm_layout)
    LinearLayout mLlThirdlyAlarmLayout;
    @BindView(R.id.btn_confirm_edit)
    MediumTextView mBtnCreateCalendar;
    @BindView(R.id.ll_root_layout)
    LinearLayout mLlRootLayout;
    @BindView(R.id.btn_delete_edit)
    MediumTextView mBtnDeleteEdit;
    @BindView(R.id.tv_thirdly_warning_text)
    TextView mTvThirdlyWarningText;

    /**
     * Held so onDestroyView can release the view references bound in onCreateView.
     */
    Unbinder binding;

    /**
     * The title picker is created on first use and reused; the builder is kept because its
     * selection and listener are set on it before every show.
     */
    private PickTimeDialog titlePopup;
    private PickTimeDialog.Builder titlePopupBuilder;

    /**
     * Created on the first tap on the weekday row and reused afterwards.
     */
    private WeekSelectPopup weekPopup;

    /**
     * Free-text title input, created the first time the custom preset is chosen.
     */
    private InputPopupWindow contentDialog;

    /**
     * Created on the first tap on the time row and reused afterwards.
     */
    private TimePickerView timePicker;

    /**
     * Index i names weekday number i+1, so updateViews maps a stored day 3 to index 2.
     */
    private List<String> weekdayNames = Arrays.asList("周一", "周二", "周三", "周四", "周五", "周六", "周日");
    /**
     * Parallel to presetRemindTypes: a title's position gives the type code saved with it. The
     * last entry is the custom-input option.
     */
    private List<String> presetTitles = Arrays.asList("起床", "写作业", "洗澡", "自定义添加");
    private String[] presetRemindTypes = {"1001", "1002", "1003", "9999"};

    /**
     * Slot being edited, or one with an empty icalId when adding; it stays null only if no
     * arguments were supplied.
     */
    private CalendarSlot slot;
    /**
     * Type code sent on save; it is derived from the title's preset position when still empty at
     * save time.
     */
    private String remindType;
    private String reminderTitle;
    /**
     * Start time as minutes since midnight, kept as a string: 7:30 is "450".
     */
    private String startMinutes;
    /**
     * Weekday numbers split on commas by isDaysChanged; they come from the slot or from the
     * weekday popup.
     */
    private String weekDays;

    /**
     * Host activity, set only when the fragment is attached to an AddCalendarActivity; the save
     * and delete handlers return early while it is null.
     */
    private AddCalendarActivity activity = null;

    /**
     * Stores the slot in the arguments bundle, which the framework keeps across fragment
     * recreation, rather than in a field.
     */
    public static AddClockFragment createWithSlot(CalendarSlot slot) {
        AddClockFragment fragment = new AddClockFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_ARGS_SCHEDULE_ENTITY, slot);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is created without createWithSlot; slot then
        // stays null and updateViews does nothing.
        Bundle args = getArguments();
        if (args != null)
            slot = args.getParcelable(KEY_ARGS_SCHEDULE_ENTITY);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the returned root is attached to the container by the
        // fragment manager.
        View view = inflater.inflate(R.layout.fragment_add_clock, null, false);
        binding = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Resolved before updateViews because that method sets the host's title text.
        FragmentActivity activity = getActivity();
        if (activity instanceof AddCalendarActivity) {
            this.activity = (AddCalendarActivity) activity;
        }
        updateViews();
    }

    private void updateViews() {
        if (slot == null) {
            return;
        }
        // An empty icalId marks a new reminder, so the add title is shown and the delete button
        // and warning are hidden. Otherwise it is an edit and delete is offered.
        if (TextUtils.isEmpty(slot.icalId)) {
            activity.setTitleText(getString(R.string.title_add_clock));
            mBtnDeleteEdit.setVisibility(View.GONE);
            mTvThirdlyWarningText.setVisibility(View.GONE);
        } else {
            activity.setTitleText(getString(R.string.title_modify_clock));
            mBtnDeleteEdit.setVisibility(View.VISIBLE);
            // On opening, the time warning appears only for slots whose isAlone flag is "1".
            if (!TextUtils.isEmpty(slot.isAlone) && TextUtils.equals("1", slot.isAlone)) {
                mTvThirdlyWarningText.setVisibility(View.VISIBLE);
            }
        }
        String title = slot.title;
        // The type is copied only together with a non-empty title, so a slot without a title
        // leaves both unset.
        if (!TextUtils.isEmpty(title)) {
            mTvFirstAlarmText.setText(title);
            this.reminderTitle = title;
            this.remindType = slot.remindType;
        }
        List<Integer> days = slot.wdayList;
        // Builds the displayed day names and the stored number list in step, skipping null entries
        // and numbers above 7.
        if (days != null && days.size() > 0) {
            StringBuilder dayText = new StringBuilder();
            StringBuilder dayValue = new StringBuilder();
            for (Integer value : days) {
                if (null == value) {
                    continue;
                }
                // Day numbers start at 1: value 5 reads weekdayNames[4].
                int index = value - 1;
                if (index >= weekdayNames.size()) {
                    continue;
                }
                String day = weekdayNames.get(index);
                StringUtils.appendText(dayText, day);
                StringUtils.appendText(dayValue, String.valueOf(value));
            }

            // A seven-entry list or exactly Monday to Friday replaces the joined names with one
            // summary label. The stored number list is kept unchanged.
            if (days.size() == 7) {
                dayText = new StringBuilder("一天");
            } else if (isWorkdays(days)) {
                dayText = new StringBuilder("周一~周五");
            }
            mTvSecondAlarmText.setText(String.format("每%s", dayText));
            this.weekDays = dayValue.toString();
        }
        // startTime is minutes since midnight: 450 gives hour 7 and minute 30, shown as 07:30.
        int minute = slot.startTime;
        String time = formatTime(minute / 60, minute % 60);
        // formatTime returns null for 0, so a start of midnight leaves both the text and
        // startMinutes unset.
        if (!TextUtils.isEmpty(time)) {
            mTvThirdlyAlarmText.setText(time);
            this.startMinutes = String.valueOf(minute);
        }
        updateSaveButton();
    }

    /**
     * True only for a five-entry list whose entries all lie in 1..5, because retainAll then
     * removes nothing and returns false. Any other size skips the check, leaves isNeedAdd true and
     * returns false.
     */
    private boolean isWorkdays(List<Integer> days) {
        List<Integer> workdayList = new ArrayList<>(Arrays.asList(1, 2, 3, 4, 5));
        int size = workdayList.size();
        boolean isNeedAdd = true;
        if (days.size() == size) {
            // 复制一份再比较，避免修改传入的列表
            isNeedAdd = new ArrayList<>(days).retainAll(workdayList);
        }
        return !isNeedAdd;
    }

    /**
     * Decides whether saving should ask which occurrences to change. It is true when the start
     * time differs from the stored slot while the title and the day set are still as loaded.
     */
    private boolean isTimeOnlyChanged() {
        String title = slot.title;
        List<Integer> days = slot.wdayList;
        int minute = slot.startTime;
        if (!TextUtils.equals(String.valueOf(minute), startMinutes)
                && TextUtils.equals(title, reminderTitle)
                && !isDaysChanged(days)) {
            return true;
        }
        return false;
    }

    /**
     * Compares the chosen comma list with the slot's day list by count and membership; with no
     * days chosen it reports no change. For example, "1,2" against [1,3] has equal length, but 2
     * is missing, so it returns true.
     */
    private boolean isDaysChanged(List<Integer> days) {
        if (TextUtils.isEmpty(weekDays)) {
            return false;
        }
        String[] daysArrays = weekDays.split(",");
        if (daysArrays.length != days.size()) {
            return true;
        }
        for (String day : daysArrays) {
            if (!days.contains(Integer.valueOf(day))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Zero-pads each part to two digits, so (9, 5) gives 09:05. Only hour and minute both zero (or
     * negative) return null.
     */
    private String formatTime(int h, int m) {
        if (h <= 0 && m <= 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        if (h < 10) {
            sb.append("0");
            sb.append(h);
        } else {
            sb.append(h);
        }
        sb.append(":");
        if (m < 10) {
            sb.append("0");
            sb.append(m);
        } else {
            sb.append(m);
        }
        return sb.toString();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and click listeners; the Unbinder throws if it is unbound a
        // second time.
        binding.unbind();
    }

    /**
     * One handler for all five clickable views, dispatched by id.
     */
    @OnClick({R.id.ll_first_alarm_layout, R.id.ll_second_alarm_layout, R.id.ll_thirdly_alarm_layout, R.id.btn_confirm_edit, R.id.btn_delete_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_delete_edit: {
                if (activity == null) {
                    return;
                }
                // The confirmation text is built from the displayed labels, so it reflects any
                // unsaved edits.
                String itemTitle = mTvFirstAlarmText.getText().toString().trim();
                String itemWeek = mTvSecondAlarmText.getText().toString().trim();
                String dialogTitle = "确定删除" + itemWeek + "的" + itemTitle + "提醒";
                RobotDialog dialog = RobotDialog.newInstance(dialogTitle);
                dialog.setPositiveText("删除这一天");
                dialog.setNegativeText("删除全部");
                dialog.setCloseVisible(true);
                // The positive button removes only the slot's own day; the callback path removes
                // every occurrence.
                dialog.setPositiveListener(v -> this.onDeleteOneClick(dialog, v));
                dialog.setCallback(() -> this.onDeleteAllClick(dialog));
                if (!dialog.isVisible()) {
                    dialog.show(getActivity().getSupportFragmentManager(), "");
                }
                break;
            }
            case R.id.ll_first_alarm_layout: // 选择标题
                if (titlePopup == null) {
                    titlePopupBuilder = new PickTimeDialog.Builder(getActivity(), presetTitles);
                    titlePopup = (PickTimeDialog) titlePopupBuilder.create();
                }
                // Preselects the first preset on every show, whatever the current title is.
                titlePopupBuilder.setSelected("起床");
                titlePopupBuilder.setConfirmListener(this);
                titlePopup.showAtBottom();
                ReportHelper.reportAction(getString(R.string.page_add_remider), getString(R.string.reminder_content));
                break;
            case R.id.ll_second_alarm_layout: // 选择日期
                if (weekPopup == null) {
                    weekPopup = new WeekSelectPopup(getActivity());
                    weekPopup.setListener(this);
                }
                // Passes the current selection so that reopening shows the days chosen earlier.
                weekPopup.setSelectedDays(weekDays); // 注意填入保存的值
                if (!weekPopup.isShowing()) {
                    weekPopup.showAtLocation(mLlRootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                ReportHelper.reportAction(getString(R.string.page_add_remider), getString(R.string.reminder_date));
                break;
            case R.id.ll_thirdly_alarm_layout: { // 选择时间
                // The displayed time seeds the picker, and setTimeRange also receives the hour
                // bounds 6 and 21.
                String time = mTvThirdlyAlarmText.getText().toString().trim();
                if (timePicker == null) {
                    timePicker = new TimePickerView(getContext(), true, false);
                    timePicker.setTitleVisibility(View.GONE);
                    timePicker.setOnConfirmListener(this::onTimeSelected);
                }
                timePicker.setTimeRange(time, 6, 21);
                timePicker.show();
                ReportHelper.reportAction(getString(R.string.page_add_remider), getString(R.string.reminder_time));
                break;
            }
            case R.id.btn_confirm_edit: { // 保存
                if (activity == null) {
                    return;
                }
                // A title without a type gets one here. Positions 0..2 map to the matching code,
                // and anything else (not found, -1, or the custom entry) gets the last code. For
                // example, the third preset title has index 2 and takes presetRemindTypes[2].
                if (TextUtils.isEmpty(remindType)) {
                    int itemTvRemindTextTypeIndex = presetTitles.indexOf(reminderTitle);
                    if (itemTvRemindTextTypeIndex < presetTitles.size() - 1 && itemTvRemindTextTypeIndex >= 0) {
                        this.remindType = presetRemindTypes[itemTvRemindTextTypeIndex];
                    } else {
                        // 自定义添加提醒类型为固定值9999
                        this.remindType = presetRemindTypes[presetRemindTypes.length - 1];
                    }
                }
                // New reminders are submitted whole; edits either ask first or update all
                // occurrences.
                if (slot == null || TextUtils.isEmpty(slot.icalId)) {
                    activity.submitLesson(reminderTitle, remindType, startMinutes, weekDays);
                    ReportHelper.reportSchedule(getString(R.string.add_reminder), reminderTitle, weekDays, startMinutes, "0");
                } else {
                    // Only a pure time change asks whether to change one day or all; any title or
                    // day change goes straight to "ALL".
                    if (isTimeOnlyChanged()) {
                        RobotTipDialog dialog = RobotTipDialog.newInstance();
                        dialog.setTitle("是否调整该时段所有提醒？");
                        dialog.setCloseVisible(true);
                        dialog.setOutsideCancelable(true);
                        dialog.setButtonTexts("调整所有", "调整这一天");
                        dialog.setPositiveListener(this::onModifyOneClick);
                        dialog.setNegativeListener(this::onModifyAllClick);
                        if (!dialog.isShowing()) {
                            dialog.show(getActivity().getSupportFragmentManager(), "");
                        }
                    } else {
                        activity.submitScheduleDetailed(slot.icalId, "ALL", remindType, reminderTitle, startMinutes, weekDays);
                        ReportHelper.reportSchedule(getString(R.string.modify_reminder_all), reminderTitle, weekDays, startMinutes, "0");
                    }
                }
                break;
            }
        }
    }

    private void onTimeSelected(String time, int hour, int minute) {
        // Converts to minutes since midnight, so 7:30 gives 450. The accepted window 360..1320 is
        // inclusive at both ends.
        int has = hour * 60 + minute;
        if (has < 360 || has > 1320) { // 时间区间为6:00--22:00
            ToastUtil.showToast("时间范围限定为6:00~22:00");
            return;
        }
        // Only a time inside the window updates the text, the stored minutes and the button.
        mTvThirdlyAlarmText.setText(time);
        this.startMinutes = String.valueOf(has);
        updateSaveButton();
        // The warning only applies to an existing slot that has an isAlone value; otherwise it is
        // hidden.
        if (slot == null || TextUtils.isEmpty(slot.icalId) || TextUtils.isEmpty(slot.isAlone)) {
            mTvThirdlyWarningText.setVisibility(View.GONE);
            return;
        }
        //修改后的时间与修改前的时段相同时显示提示
        if (TextUtils.equals("1", slot.isAlone) && TextUtils.equals(String.valueOf(slot.startTime), startMinutes)) {
            mTvThirdlyWarningText.setVisibility(View.VISIBLE);
        } else {
            mTvThirdlyWarningText.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the edit to the slot's own daytime occurrence only.
     */
    private void onModifyOneClick(View view) {
        activity.submitScheduleDetailed(slot.icalId, slot.daytime, remindType, reminderTitle, startMinutes, weekDays);
        ReportHelper.reportSchedule(getString(R.string.modify_remider_one), reminderTitle, weekDays, startMinutes, "0");
    }

    /**
     * Same submission with "ALL" in place of the daytime, so every occurrence is updated.
     */
    private void onModifyAllClick(View view) {
        activity.submitScheduleDetailed(slot.icalId, "ALL", remindType, reminderTitle, startMinutes, weekDays);
        ReportHelper.reportSchedule(getString(R.string.modify_reminder_all), reminderTitle, weekDays, startMinutes, "0");
    }

    //删除该闹钟此次data
    private void onDeleteOneClick(RobotDialog dialog, View view) {
        // The dialog is closed before the request goes to the host.
        dialog.dismiss();
        activity.submitFeedback(slot.icalId, slot.daytime);
        ReportHelper.reportSchedule(getString(R.string.delete_remider_one), reminderTitle, weekDays, startMinutes, "0");
    }

    //删除该闹钟所有data
    private void onDeleteAllClick(RobotDialog dialog) {
        // Same as the one-day case but with "ALL" in place of the daytime.
        dialog.dismiss();
        activity.submitFeedback(slot.icalId, "ALL");
        ReportHelper.reportSchedule(getString(R.string.delete_reminder_all), reminderTitle, weekDays, startMinutes, "0");
    }

    // 选择标题
    @Override
    public void onConfirmClick(int position) {
        // Positions 0..2 are preset titles. Position 3 (the custom entry) and anything beyond open
        // free-text input instead, and the title stays unchanged until saveContent runs.
        if (position >= 3) {
            showContentInput();
            return;
        }
        this.reminderTitle = presetTitles.get(position);
        this.remindType = presetRemindTypes[position];
        mTvFirstAlarmText.setText(reminderTitle);
        updateSaveButton();
    }

    private void showContentInput() {
        // Created once with a 16-character limit; confirming the input calls saveContent.
        if (contentDialog == null) {
            contentDialog = new InputPopupWindow(getActivity());
            contentDialog.setMaxLength(16);
            contentDialog.setHint("输入提醒内容(8字以内)");
            contentDialog.setOnConfirmListener(this::saveContent);
        }
        if (!contentDialog.isShowing()) {
            contentDialog.showAtLocation(mLlRootLayout, Gravity.BOTTOM, 0, 0);
        }
    }

    private void saveContent(String content) {
        // Empty input is rejected with a toast and keeps the current title.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast("请输入提醒内容");
            return;
        }
        // Any typed text is treated as custom, even if it matches a preset title.
        this.reminderTitle = content;
        // 自定义添加提醒类型为固定值9999
        this.remindType = presetRemindTypes[presetRemindTypes.length - 1];
        mTvFirstAlarmText.setText(reminderTitle);
        updateSaveButton();
    }

    @Override
    public void onWeekSelected(String value, String name) {
        // value is the display text and name is the comma list of day numbers; only name is
        // stored.
        String timeText = value;
        // A seven-entry list shows the every-day label and exactly 1..5 shows the Monday-to-Friday
        // label, matching updateViews.
        if (isEveryDay(name)) {
            timeText = "一天";
        } else if (isWorkdaysText(name)) {
            timeText = "周一~周五";
        }
        mTvSecondAlarmText.setText(String.format("每%s", timeText));
        this.weekDays = name;
        updateSaveButton();
    }

    private boolean isWorkdaysText(String value) {
        // Expects a non-empty comma list of integers, which is parsed and passed to isWorkdays.
        String[] valueArrays = value.split(",");
        List<Integer> days = new ArrayList<>();
        for (String v : valueArrays) {
            days.add(Integer.valueOf(v));
        }
        return isWorkdays(days);
    }

    private boolean isEveryDay(String value) {
        // Counts entries only, so any seven comma-separated values count as every day.
        return value.split(",").length == 7;
    }

    private void updateSaveButton() {
        // Saving needs a title, at least one day and a start time; if any of them is empty, the
        // button is disabled.
        if (TextUtils.isEmpty(reminderTitle) || TextUtils.isEmpty(weekDays) || TextUtils.isEmpty(startMinutes)) {
            mBtnCreateCalendar.setEnabled(false);
        } else {
            mBtnCreateCalendar.setEnabled(true);
        }
    }

    /**
     * Closes at most one visible popup per call, checked in the order title, weekdays, time. It
     * returns whether one was closed.
     */
    public boolean dismissPopups() {
        if (titlePopup != null && titlePopup.isShowing()) {
            titlePopup.dismiss();
            return true;
        }
        if (weekPopup != null && weekPopup.isShowing()) {
            weekPopup.dismiss();
            return true;
        }
        if (timePicker != null && timePicker.isShowing()) {
            timePicker.dismiss();
            return true;
        }
        return false;
    }

    @Override
    public String getPageName() {
        // Read through the application context, so it does not depend on the fragment being
        // attached.
        return AppContext.getContext().getString(R.string.page_add_remider);
    }
}
