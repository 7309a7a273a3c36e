/*
 * Lets the user pick daily wake, homework and sleep times and turns them into a JSON array that is
 * handed to the TimeTablePresenter. The presenter and the birthday normally come through
 * newInstance. When they are missing, as after recreation through the public constructor, onCreate
 * recovers them from the arguments Bundle and from the host activity. onViewCreated shows the
 * homework row only when the birthday gives an age of six or more, and the same flag decides
 * whether the homework time is checked against the sleep time and sent. Each row opens a
 * TimePickerView whose confirmation updates the row's label and the matching hour and minute
 * fields, which the create button then validates and serialises.
 */
package com.qualefen.robotkidmobile.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.contract.TimeTableContract;
import com.qualefen.robotkidmobile.fragment.BaseFragment;
import com.qualefen.robotkidmobile.util.ToastUtil;
import com.qualefen.robotkidmobile.widget.FontIconView;
import com.qualefen.robotkidmobile.widget.pickertime.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class note: 选择作息时间
 */
@SuppressLint("ValidFragment")
public class TimeTableCreationFragment extends BaseFragment {

    @BindView(R.id.ib_return)
    FontIconView mIbReturn;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    Unbinder unbinder;
    @BindView(R.id.ll_first_alarm_layout)
    LinearLayout mLlFirstAlarmLayout;
    @BindView(R.id.ll_second_alarm_layout)
    LinearLayout mLlSecondAlarmLayout;
    @BindView(R.id.view_second_alarm_line)
    View mViewSecondAlarmLine;
    @BindView(R.id.ll_thirdly_alarm_layout)
    LinearLayout mLlThirdlyAlarmLayout;
    @BindView(R.id.btn_create_calendar)
    TextView mBtnCreateCalendar;
    @BindView(R.id.tv_first_alarm_text)
    TextView mTvFirstAlarmText;
    @BindView(R.id.tv_second_alarm_text)
    TextView mTvSecondAlarmText;
    @BindView(R.id.tv_thirdly_alarm_text)
    TextView mTvThirdlyAlarmText;
    /**
     * Receives the finished JSON through showTitle. It must be non-null when the create button is
     * pressed.
     */
    private TimeTableContract.TimeTablePresenter callback;
    /**
     * Birthday in the yyyyMMdd form that isAgeAtLeastSix parses.
     */
    private String dateStr;
    /**
     * Set once in onViewCreated. It also decides whether the create button checks and sends the
     * homework time.
     */
    private boolean hasSecondAlarm;
    /**
     * The defaults 7:00, 18:00 and 21:00 stay in use if no picker is confirmed. They pass every
     * create check: 1080 > 420, 1260 > 1080 and 1260 >= 420 + 180.
     */
    private int wakeHour=7;
    private int wakeMinute=00;
    private int homeworkHour=18;
    private int homeworkMinute=00;
    private int sleepHour=21;
    private int sleepMinute=00;
    private static final String ARG_BIRTHDAY = "birthday";

    /**
     * The presenter lives only in a field and the birthday is also kept in the arguments Bundle,
     * so both must be supplied through newInstance().
     */
    public TimeTableCreationFragment() {
    }

    /**
     * Private so callers go through newInstance, which also copies the birthday into the
     * arguments.
     */
    private TimeTableCreationFragment(TimeTableContract.TimeTablePresenter presenter, String birthday) {
        this.callback = presenter;
        this.dateStr = birthday;
    }

    public static TimeTableCreationFragment newInstance(
            TimeTableContract.TimeTablePresenter presenter, String birthday) {
        TimeTableCreationFragment fragment = new TimeTableCreationFragment(presenter, birthday);
        Bundle args = new Bundle();
        args.putString(ARG_BIRTHDAY, birthday);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment recreated through the public constructor has both fields null. The birthday
        // then comes back from the arguments, and the presenter comes from the host activity if
        // that activity implements the contract.
        if (dateStr == null && getArguments() != null) {
            dateStr = getArguments().getString(ARG_BIRTHDAY);
        }
        if (callback == null && getActivity() instanceof TimeTableContract.TimeTablePresenter) {
            callback = (TimeTableContract.TimeTablePresenter) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_time_table_creation, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.mTvTitle.setText("选择作息时间");
        // A null or unparseable birthday gives false, which hides the homework row and its
        // divider.
        hasSecondAlarm = isAgeAtLeastSix(dateStr);
        if (hasSecondAlarm) {
            mViewSecondAlarmLine.setVisibility(View.VISIBLE);
            mLlSecondAlarmLayout.setVisibility(View.VISIBLE);
        } else {
            mViewSecondAlarmLine.setVisibility(View.GONE);
            mLlSecondAlarmLayout.setVisibility(View.GONE);
        }
    }

    /**
     * unbind nulls every bound view field, so view code must not run after this point.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Age in whole years is the year difference, minus one when the birthday month has not yet
     * come, and a month counts as not yet come while its day is still ahead. Example: checked on
     * the 10th of the birthday month six years later, with the birthday on the 15th, day is -5,
     * month becomes -1 and age is 5, so the result is false. On the 15th, day is 0 and age is 6.
     */
    private boolean isAgeAtLeastSix(String dateStr) {
        boolean flag = false;
        int age;
        try {
            Date date = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).parse(dateStr);
            Calendar now = Calendar.getInstance();
            Calendar birthay = Calendar.getInstance();
            birthay.setTime(date);
            int day = now.get(Calendar.DAY_OF_MONTH) - birthay.get(Calendar.DAY_OF_MONTH);
            int month = now.get(Calendar.MONTH) - birthay.get(Calendar.MONTH);
            int year = now.get(Calendar.YEAR) - birthay.get(Calendar.YEAR);
            if (day < 0) {
                month -= 1;
                now.add(Calendar.MONTH, -1);
            }
            age = month < 0 ? year - 1 : year;
        } catch (Exception e) {
            e.printStackTrace();
            return flag;
        }
        if (age >= 6) flag = true;
        return flag;
    }

    /**
     * Dispatches on the clicked view's id. The three time rows follow one pattern: each opens a
     * new picker seeded with the text currently shown in that row.
     */
    @OnClick({R.id.ib_return, R.id.ll_first_alarm_layout, R.id.ll_second_alarm_layout, R.id.ll_thirdly_alarm_layout, R.id.btn_create_calendar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_return:
                getActivity().finish();
                break;
            case R.id.ll_first_alarm_layout:
                String firstText=mTvFirstAlarmText.getText().toString().trim();
                // The confirm listener reads the picker's selected hour and minute into the wake
                // fields, writes the formatted time to the label and closes the picker.
                TimePickerView picker=new TimePickerView(getContext(),firstText);
                picker.setTitleVisibility(View.GONE);
                picker.setOnConfirmListener(new TimePickerView.OnConfirmListener() {
                    @Override
                    public void onConfirm(String time, int hour, int minute) {
                        mTvFirstAlarmText.setText(time);
                        wakeHour=picker.getSelectedHour();
                        wakeMinute=picker.getSelectedMinute();
                        picker.dismiss();
                    }
                });
                picker.show();
                break;
            case R.id.ll_second_alarm_layout:
                String secondText=mTvSecondAlarmText.getText().toString().trim();
                TimePickerView picker1=new TimePickerView(getContext(),secondText);
                picker1.setTitleVisibility(View.GONE);
                picker1.setOnConfirmListener(new TimePickerView.OnConfirmListener() {
                    @Override
                    public void onConfirm(String time, int hour, int minute) {
                        homeworkHour=picker1.getSelectedHour();
                        homeworkMinute=picker1.getSelectedMinute();
                        mTvSecondAlarmText.setText(time);
                        picker1.dismiss();
                    }
                });
                picker1.show();
                break;
            case R.id.ll_thirdly_alarm_layout:
                String thirdText=mTvThirdlyAlarmText.getText().toString().trim();
                TimePickerView picker2=new TimePickerView(getContext(),thirdText);
                picker2.setTitleVisibility(View.GONE);
                picker2.setOnConfirmListener(new TimePickerView.OnConfirmListener() {
                    @Override
                    public void onConfirm(String time, int hour, int minute) {
                        sleepHour=picker2.getSelectedHour();
                        sleepMinute=picker2.getSelectedMinute();
                        mTvThirdlyAlarmText.setText(time);
                        picker2.dismiss();
                    }
                });
                picker2.show();
                break;
            // Times are compared as minutes since midnight. The checks run in order and stop at
            // the first failure with a toast. The homework-before-sleep check needs the second
            // alarm, but the homework-after-wake check always runs, even when the homework row is
            // hidden.
            case R.id.btn_create_calendar:
                //写作业的时间 要晚于 起床时间
                if(homeworkHour*60+homeworkMinute<=wakeHour*60+wakeMinute){
                    ToastUtil.showToast("做作业的时间应晚于起床时间");
                    return;
                }
                if(hasSecondAlarm){
                    //睡觉时间 早于 写作业 的时间
                    if(sleepHour*60+sleepMinute<=homeworkHour*60+homeworkMinute){
                        ToastUtil.showToast("睡觉的时间应晚于写作业时间");
                        return;
                    }
                }
                //睡觉时间 大于 起床时间 3个小时
                if(sleepHour*60+sleepMinute< wakeHour*60+wakeMinute+3*60){
                    ToastUtil.showToast("睡觉的时间应晚于起床时间三个小时以上");
                    return;
                }

                //通过JSONArray 拼接json串
                JSONArray jsonAlarmArray = new JSONArray();
                JSONObject object = new JSONObject();
                try {
                    String record = String.valueOf(wakeHour);
                    object.put("habit_type", 1001);
                    object.put("start_time_h", record);
                    record = String.valueOf(wakeMinute);
                    object.put("start_time_m", record);
                    jsonAlarmArray.put(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (hasSecondAlarm) {
                    JSONObject object2 = new JSONObject();
                    try {
                        String record = String.valueOf(homeworkHour);
                        object2.put("habit_type", 1002);
                        object2.put("start_time_h", record);
                        record = String.valueOf(homeworkMinute);
                        object2.put("start_time_m", record);
                        jsonAlarmArray.put(object2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                JSONObject object3 = new JSONObject();
                try {
                    String record = String.valueOf(sleepHour);
                    object3.put("habit_type", 1004);
                    object3.put("start_time_h", record);
                    record = String.valueOf(sleepMinute);
                    object3.put("start_time_m", record);
                    jsonAlarmArray.put(object3);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // With the defaults and the homework row shown, this sends
                // [{"habit_type":1001,"start_time_h":"7","start_time_m":"0"}, …1002 with "18","0",
                // …1004 with "21","0"]. String.valueOf writes minute 0 as "0".
                callback.showTitle(jsonAlarmArray.toString());
                break;
            default:
                break;
        }
    }

    /**
     * The root layout's click lands here and does nothing, so taps on empty space are consumed by
     * it instead of reaching whatever lies behind this fragment's view.
     */
    @OnClick(R.id.ll_root_table_creation_layout)
    public void onViewClicked() {
    }
}
