/*
 * Drives a form for creating, editing or deleting one recurring lesson slot: it shows the course,
 * weekdays, start time and duration, lets the user change each through a picker, and hands the
 * result to the host AddCalendarActivity. A CalendarSlot from the arguments seeds the form in
 * bindSlot. After that, the picker callbacks and setCourseInfo update the shared fields courseId,
 * weekdays, startTime, durationSeconds and daytime together with their labels, and each of them
 * rechecks updateConfirmEnabled. The confirm and delete clicks read those fields. A slot with a
 * non-empty icalId is treated as an existing entry and gets this-day or all-days choices;
 * otherwise a new course is submitted. Clicks and submissions also send reports through
 * ReportHelper.
 */
package com.qualefen.robotkidmobile.feature.calendar.add;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.qualefen.robotkidmobile.widget.MediumTextView;
import com.qualefen.robotkidmobile.widget.RobotDialog;
import com.qualefen.robotkidmobile.widget.RobotTipDialog;
import com.qualefen.robotkidmobile.widget.dialog.PickTimeDialog;
import com.qualefen.robotkidmobile.widget.WeekSelectPopup;
import com.qualefen.robotkidmobile.widget.pickertime.TimePickerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AddLessonFragment extends BaseFragment implements PickTimeDialog.OnConfirmClickListener,
        WeekSelectPopup.OnWeekSelectListener {

    @BindView(R.id.tv_first_alarm_text)
    TextView mTvFirstAlarmText;
    @BindView(R.id.tv_second_alarm_text)
    TextView mTvSecondAlarmText;
    @BindView(R.id.tv_thirdly_alarm_text)
    TextView mTvThirdlyAlarmText;
    @BindView(R.id.tv_duration_text)
    TextView mTvDurationText;
    @BindView(R.id.btn_confirm_edit)
    MediumTextView mBtnCreateCalendar;
    @BindView(R.id.ll_lesson_layout)
    LinearLayout mLlLessonLayout;
    @BindView(R.id.ll_thirdly_alarm_layout)
    LinearLayout mLlThirdlyAlarmLayout;
    @BindView(R.id.btn_delete_edit)
    MediumTextView mBtnDeleteEdit;
    @BindView(R.id.tv_thirdly_warning_text)
    TextView mTvThirdlyWarningText;
    /**
     * Host activity that receives every submit call; it stays null when the fragment sits in
     * another activity, and the confirm and delete clicks then return without doing anything.
     */
    private AddCalendarActivity activity = null;
    private WeekSelectPopup weekdayPopup;
    private TimePickerView timePicker;
    private PickTimeDialog durationDialog;
    private PickTimeDialog.Builder durationBuilder;
    /**
     * Labels for weekday codes 1 to 7, where code n reads entry n - 1.
     */
    private List<String> weekdayNames = Arrays.asList("周一", "周二", "周三", "周四", "周五", "周六", "周日");
    /**
     * Duration labels by picker position; position p stands for (p + 3) * 5 minutes, so position 0
     * is 900 seconds and position 3 is 1800 seconds.
     */
    private List<String> durationNames = Arrays.asList("15分钟", "20分钟", "25分钟", "30分钟");
    private Unbinder binder;
    /**
     * Slot passed in through newInstance; null or an empty icalId means a new lesson, otherwise
     * the screen edits an existing entry.
     */
    private CalendarSlot calendarSlot;
    /**
     * Day text received in setCourseInfo and passed to the submit calls; the modify paths turn
     * null into an empty string first, the add path passes it as it is.
     */
    private String daytime;
    private String courseId;
    /**
     * Selected weekday codes as one string, which the checks below split on commas; empty keeps
     * confirm disabled.
     */
    private String weekdays;
    /**
     * Chosen duration in seconds; it stays 0 until set, which keeps confirm disabled.
     */
    private int durationSeconds;
    /**
     * Start time as minutes since midnight in decimal text, e.g. "570" for 09:30; it is compared
     * as text with the slot's startTime.
     */
    private String startTime;

    /**
     * Stores the slot under the "calendar_slot" key so onCreate can read it back, also after the
     * fragment is recreated from its arguments.
     */
    public static AddLessonFragment newInstance(CalendarSlot calendarSlot) {
        AddLessonFragment fragment = new AddLessonFragment();
        Bundle args = new Bundle();
        args.putParcelable("calendar_slot", calendarSlot);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            calendarSlot = args.getParcelable("calendar_slot");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_lesson, null, false);
        // The Unbinder is kept so that onDestroyView can release the views bound here.
        binder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only an AddCalendarActivity host is kept; bindSlot runs after this because it sets the
        // title through activity.
        if (getActivity() instanceof AddCalendarActivity) {
            activity = (AddCalendarActivity) getActivity();
        }
        bindSlot();
    }

    /**
     * Copies the slot into the labels and fields; without a slot nothing is filled in.
     */
    private void bindSlot() {
        if (calendarSlot == null) {
            return;
        }
        // An empty icalId is a new lesson: add title, no delete button, no warning. Otherwise the
        // title reads modify, delete is shown, and the warning appears only when isAlone is "1".
        if (TextUtils.isEmpty(calendarSlot.icalId)) {
            activity.setTitleText(getString(R.string.title_add_lesson));
            mBtnDeleteEdit.setVisibility(View.GONE);
            mTvThirdlyWarningText.setVisibility(View.GONE);
        } else {
            activity.setTitleText(getString(R.string.title_modify_lesson));
            mBtnDeleteEdit.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(calendarSlot.isAlone) &&
                    TextUtils.equals("1", calendarSlot.isAlone)) {
                mTvThirdlyWarningText.setVisibility(View.VISIBLE);
            }
        }

        String title = calendarSlot.title;
        // courseId is taken only when the slot has a title, so an untitled slot keeps confirm
        // disabled until setCourseInfo supplies a course.
        if (!TextUtils.isEmpty(title)) {
            mTvFirstAlarmText.setText(title);
            courseId = calendarSlot.cid;
        }

        StringBuilder weekdays = new StringBuilder();
        StringBuilder weekdaysCode = new StringBuilder();
        List<Integer> wdayList = calendarSlot.wdayList;
        if (wdayList != null && wdayList.size() > 0) {
            for (Integer wday : wdayList) {
                if (wday == null) {
                    continue;
                }
                // Codes are 1-based, so code 3 reads weekdayNames[2]; null entries and codes past
                // the end of the list are skipped.
                int index = wday - 1;
                if (index >= weekdayNames.size()) {
                    continue;
                }
                StringUtils.appendText(weekdays, weekdayNames.get(index));
                StringUtils.appendText(weekdaysCode, String.valueOf(wday));
            }
            // A list of seven entries shows the every-day label and exactly the codes 1 to 5 show
            // the workday label; any other set keeps the joined names.
            if (wdayList.size() == 7) {
                weekdays = new StringBuilder("一天");
            } else if (isWorkdaySet(wdayList)) {
                weekdays = new StringBuilder("周一~周五");
            }
            mTvSecondAlarmText.setText(String.format("每%s", weekdays));
            this.weekdays = weekdaysCode.toString();
        }
        // startTime is minutes since midnight: 570 splits into 9 and 30 and shows 09:30. When
        // formatTime returns null, the label and this.startTime are left as they were.
        int startTime = calendarSlot.startTime;
        String time = formatTime(startTime / 60, startTime % 60);
        if (!TextUtils.isEmpty(time)) {
            mTvThirdlyAlarmText.setText(time);
            this.startTime = String.valueOf(startTime);
        }

        // Example: 1200 seconds gives index 1, the 20-minute label, and durationSeconds is rebuilt
        // as (1 + 3) * 300 = 1200. An index of 4 or more, such as from 3600 seconds, leaves the
        // duration unset.
        int durationIndex = durationToIndex(calendarSlot.duration);
        if (durationIndex < durationNames.size()) {
            String duration = durationNames.get(durationIndex);
            mTvDurationText.setText(duration);
            durationSeconds = (durationIndex + 3) * 5 * 60;
        }

        updateConfirmEnabled();
    }

    /**
     * Returns true only when the start time differs from the slot's while the course, the weekday
     * set and the duration (within 15 seconds) all match it. Any other mix returns false, and the
     * confirm click then updates all days at once. It is called only when calendarSlot is
     * non-null.
     */
    private boolean isSlotChanged() {
        String courseId = calendarSlot.cid;
        List<Integer> wdayList = calendarSlot.wdayList;
        int startTime = calendarSlot.startTime;
        long duration = calendarSlot.duration;
        long delta = durationSeconds - duration;
        return !TextUtils.equals(String.valueOf(startTime), this.startTime) &&
                TextUtils.equals(courseId, this.courseId) &&
                !isWeekdaysChanged(wdayList) &&
                delta > -15 && delta < 15;
    }

    /**
     * Compares the codes in weekdays with the slot's list in any order. An empty selection counts
     * as unchanged, and a null or empty list against a selection counts as changed. Each code must
     * parse as an integer, or Integer.valueOf throws NumberFormatException.
     */
    private boolean isWeekdaysChanged(List<Integer> wdayList) {
        if (TextUtils.isEmpty(weekdays)) {
            return false;
        }
        if (wdayList == null || wdayList.size() == 0) {
            return true;
        }
        String[] split = weekdays.split(",");
        if (split.length != wdayList.size()) {
            return true;
        }
        for (String weekday : split) {
            if (!wdayList.contains(Integer.valueOf(weekday))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps seconds to a durationNames position by whole 5-minute steps minus 3: 900 gives 0 and
     * 1800 gives 3, and anything under 900 also gives 0. Results above 3 are left for the caller
     * to reject.
     */
    private int durationToIndex(long seconds) {
        int index = (int) (seconds / (5 * 60));
        if (index < 3) {
            return 0;
        }
        return index - 3;
    }

    /**
     * Pads both parts to two digits, so (7, 5) gives 07:05. Returns null when both parts are zero
     * or less, so a start time of 0 is not shown.
     */
    private String formatTime(int hour, int minute) {
        if (hour <= 0 && minute <= 0) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        if (hour < 10) {
            builder.append("0")
                    .append(hour);
        } else {
            builder.append(hour);
        }
        builder.append(":");
        if (minute < 10) {
            builder.append("0")
                    .append(minute);
        } else {
            builder.append(minute);
        }
        return builder.toString();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views and their click listeners, so those fields are null after this.
        binder.unbind();
    }

    /**
     * Takes the chosen course: the name goes to the first label, the time into daytime and the id
     * into courseId, and then confirm is rechecked.
     */
    public void setCourseInfo(String courseName, String courseTime, String courseId) {
        mTvFirstAlarmText.setText(courseName);
        daytime = courseTime;
        this.courseId = courseId;
        updateConfirmEnabled();
    }

    @OnClick({R.id.ll_first_alarm_layout, R.id.ll_second_alarm_layout, R.id.ll_thirdly_alarm_layout,
            R.id.ll_duration_layout, R.id.btn_confirm_edit, R.id.btn_delete_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_first_alarm_layout:
                startActivity(new Intent(getActivity(), ChooseLessonActivity.class));
                ReportHelper.reportAction(getString(R.string.page_add_course),
                        getString(R.string.course_name));
                break;
            case R.id.ll_second_alarm_layout:
                // The popup is built once and reused; each opening first preselects the current
                // weekday codes.
                if (weekdayPopup == null) {
                    weekdayPopup = new WeekSelectPopup(getActivity());
                    weekdayPopup.setListener(this);
                }
                weekdayPopup.setSelectedDays(weekdays);
                if (!weekdayPopup.isShowing()) {
                    weekdayPopup.showAtLocation(mLlLessonLayout,
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                ReportHelper.reportAction(getString(R.string.page_add_course),
                        getString(R.string.course_date));
                break;
            case R.id.ll_thirdly_alarm_layout:
                String time = mTvThirdlyAlarmText.getText().toString().trim();
                if (timePicker == null) {
                    // Created once; its confirm goes to onTimeSelected, which checks the 6:00 to
                    // 22:00 range itself.
                    timePicker = new TimePickerView(getContext(), true, false);
                    timePicker.setTitleVisibility(View.GONE);
                    timePicker.setOnConfirmListener((text, hour, minute) ->
                            onTimeSelected(text, hour, minute));
                }
                timePicker.setTimeRange(time, 6, 21);
                timePicker.show();
                ReportHelper.reportAction(getString(R.string.page_add_course),
                        getString(R.string.course_time));
                break;
            case R.id.ll_duration_layout:
                String duration = mTvDurationText.getText().toString().trim();
                // The dialog and its builder are made once; each opening passes the current label
                // text to setSelected and sets the listener again.
                if (durationDialog == null) {
                    durationBuilder = new PickTimeDialog.Builder(getActivity(), durationNames);
                    durationDialog = (PickTimeDialog) durationBuilder.create();
                }
                durationBuilder.setSelected(duration);
                durationBuilder.setConfirmListener(this);
                durationDialog.showAtBottom();
                ReportHelper.reportAction(getString(R.string.page_add_course),
                        getString(R.string.course_duration));
                break;
            case R.id.btn_confirm_edit:
                if (activity == null) {
                    return;
                }
                // No slot, or an empty icalId, submits a new course with daytime as stored, which
                // may be null.
                if (calendarSlot == null || TextUtils.isEmpty(calendarSlot.icalId)) {
                    activity.submitCourse(daytime, courseId, startTime, weekdays,
                            String.valueOf(durationSeconds));
                    ReportHelper.reportSchedule(getString(R.string.add_course),
                            mTvFirstAlarmText.getText().toString().trim(),
                            weekdays, startTime, String.valueOf(durationSeconds));
                } else {
                    // When only the start time moved, the user chooses in a dialog: its positive
                    // listener runs onModifyOneClicked and its negative listener runs
                    // onModifyAllClicked.
                    if (isSlotChanged()) {
                        RobotTipDialog dialog = RobotTipDialog.newInstance();
                        dialog.setDesc("是否调整该时段所有课程？");
                        dialog.setCloseVisible(true);
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.setButtonTexts("调整所有", "调整这一天");
                        dialog.setPositiveListener(this::onModifyOneClicked);
                        dialog.setNegativeListener(this::onModifyAllClicked);
                        if (!dialog.isShowing()) {
                            dialog.show(getActivity().getSupportFragmentManager(), "");
                        }
                    } else {
                        // Any other edit updates every occurrence, which the "ALL" day value
                        // marks.
                        if (daytime == null) {
                            daytime = "";
                        }
                        activity.submitSchedule(calendarSlot.icalId, "ALL", daytime, courseId,
                                startTime, weekdays, String.valueOf(durationSeconds));
                        ReportHelper.reportSchedule(getString(R.string.modify_course_all),
                                mTvFirstAlarmText.getText().toString().trim(),
                                weekdays, startTime, String.valueOf(durationSeconds));
                    }
                }
                break;
            case R.id.btn_delete_edit:
                if (activity == null) {
                    return;
                }
                String title = mTvFirstAlarmText.getText().toString().trim();
                String week = mTvSecondAlarmText.getText().toString().trim();
                // The prompt joins the shown weekday text with the course name; the positive
                // button deletes this day, and the callback passed to setCallback deletes all.
                RobotDialog dialog = RobotDialog.newInstance("确定删除" + week + "的" + title);
                dialog.setPositiveText("删除这一天");
                dialog.setNegativeText("删除全部");
                dialog.setCloseVisible(true);
                dialog.setPositiveListener(view1 -> onDeleteOneClicked(dialog, view1));
                dialog.setCallback(() -> onDeleteAllClicked(dialog));
                if (!dialog.isVisible()) {
                    dialog.show(getActivity().getSupportFragmentManager(), "");
                }
                break;
        }
    }

    /**
     * Converts to minutes since midnight and accepts 360 to 1320 inclusive. 22:00 is 1320 and
     * passes; 22:01 is 1321 and gets a toast, with the label and field left unchanged.
     */
    private void onTimeSelected(String time, int hour, int minute) {
        int startTime = hour * 60 + minute;
        if (startTime < 6 * 60 || startTime > 22 * 60) {
            ToastUtil.showToast("时间范围限定为6:00~22:00");
            return;
        }
        mTvThirdlyAlarmText.setText(time);
        this.startTime = String.valueOf(startTime);
        updateConfirmEnabled();
        // The warning shows only when editing an existing slot marked isAlone "1" and the chosen
        // time equals its original start time; any other choice hides it.
        if (calendarSlot == null ||
                TextUtils.isEmpty(calendarSlot.icalId) ||
                TextUtils.isEmpty(calendarSlot.isAlone) ||
                !TextUtils.equals("1", calendarSlot.isAlone) ||
                !TextUtils.equals(String.valueOf(calendarSlot.startTime), this.startTime)) {
            mTvThirdlyWarningText.setVisibility(View.GONE);
        } else {
            mTvThirdlyWarningText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Updates only the occurrence on calendarSlot.daytime, which is passed as the target day.
     */
    private void onModifyOneClicked(View view) {
        if (daytime == null) {
            daytime = "";
        }
        activity.submitSchedule(calendarSlot.icalId, calendarSlot.daytime, daytime, courseId,
                startTime, weekdays, String.valueOf(durationSeconds));
        ReportHelper.reportSchedule(getString(R.string.modify_course_one),
                mTvFirstAlarmText.getText().toString().trim(),
                weekdays, startTime, String.valueOf(durationSeconds));
    }

    /**
     * Same submission as onModifyOneClicked but with "ALL" as the target, so every occurrence
     * changes.
     */
    private void onModifyAllClicked(View view) {
        if (daytime == null) {
            daytime = "";
        }
        activity.submitSchedule(calendarSlot.icalId, "ALL", daytime, courseId, startTime,
                weekdays, String.valueOf(durationSeconds));
        ReportHelper.reportSchedule(getString(R.string.modify_course_all),
                mTvFirstAlarmText.getText().toString().trim(),
                weekdays, startTime, String.valueOf(durationSeconds));
    }

    /**
     * Deletes only the occurrence on calendarSlot.daytime; the report uses the slot's title, not
     * the label text.
     */
    private void onDeleteOneClicked(RobotDialog dialog, View view) {
        dialog.dismiss();
        activity.submitRecord(calendarSlot.icalId, calendarSlot.daytime);
        ReportHelper.reportSchedule(getString(R.string.delete_course_one), calendarSlot.title,
                weekdays, startTime, String.valueOf(durationSeconds));
    }

    /**
     * Deletes every occurrence of the entry, marked by "ALL".
     */
    private void onDeleteAllClicked(RobotDialog dialog) {
        dialog.dismiss();
        activity.submitRecord(calendarSlot.icalId, "ALL");
        ReportHelper.reportSchedule(getString(R.string.delete_course_all), calendarSlot.title,
                weekdays, startTime, String.valueOf(durationSeconds));
    }

    /**
     * Receives display text and comma-separated codes from the popup; seven codes, or exactly 1 to
     * 5, replace the text with the every-day or workday label.
     */
    @Override
    public void onWeekSelected(String selected, String code) {
        if (isEveryDay(code)) {
            selected = "一天";
        } else if (isWorkdaySetString(code)) {
            selected = "周一~周五";
        }
        mTvSecondAlarmText.setText(String.format("每%s", selected));
        weekdays = code;
        updateConfirmEnabled();
    }

    /**
     * Counts the comma-separated parts only, so any seven parts count as every day.
     */
    private boolean isEveryDay(String code) {
        String[] split = code.split(",");
        return split.length == 7;
    }

    /**
     * Each part must parse as an integer; an empty code string also throws, because splitting it
     * yields one empty part.
     */
    private boolean isWorkdaySetString(String code) {
        String[] split = code.split(",");
        List<Integer> weekdays = new ArrayList<>();
        for (String text : split) {
            Integer weekday = Integer.valueOf(text);
            weekdays.add(weekday);
        }
        return isWorkdaySet(weekdays);
    }

    /**
     * True when the list has five entries and each of them lies in 1 to 5, in any order.
     */
    private boolean isWorkdaySet(List<Integer> weekdays) {
        List<Integer> workdaySet = new ArrayList<>(Arrays.asList(1, 2, 3, 4, 5));
        // retainAll runs on a copy so the caller's list stays untouched
        return weekdays.size() == workdaySet.size() && !new ArrayList<>(weekdays).retainAll(workdaySet);
    }

    /**
     * Confirm is enabled only once a duration, weekdays, a start time and a course are all set.
     */
    private void updateConfirmEnabled() {
        if (durationSeconds > 0 &&
                !TextUtils.isEmpty(weekdays) &&
                !TextUtils.isEmpty(startTime) &&
                !TextUtils.isEmpty(courseId)) {
            mBtnCreateCalendar.setEnabled(true);
        } else {
            mBtnCreateCalendar.setEnabled(false);
        }
    }

    /**
     * Closes at most one open picker per call, checking the duration dialog, then the weekday
     * popup, then the time picker. Returns true when it closed one and false when none was open.
     */
    public boolean onBackPressed() {
        if (durationDialog != null && durationDialog.isShowing()) {
            durationDialog.dismiss();
            return true;
        } else if (weekdayPopup != null && weekdayPopup.isShowing()) {
            weekdayPopup.dismiss();
            return true;
        } else if (timePicker != null && timePicker.isShowing()) {
            timePicker.dismiss();
            return true;
        }
        return false;
    }

    @Override
    public void onConfirmClick(int position) {
        mTvDurationText.setText(durationNames.get(position));
        durationSeconds = (position + 3) * 5 * 60;
        updateConfirmEnabled();
    }

    /**
     * Reads the page name through the application context rather than the fragment's own context.
     */
    @Override
    public String getPageName() {
        return AppContext.getContext().getString(R.string.page_add_course);
    }
}
