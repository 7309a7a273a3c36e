/*
 * Provides an alarm screen that either creates a new alarm or edits an existing one fetched from
 * the server by id. Loading fills the ring label, the period text and the time picker, and it
 * copies the time and weekdays into the shared OrionSayBedDetailCreateDate. The time picker, the
 * period sheets and the ring screen result then update that creator and the ring fields. Saving
 * builds one Slots.AlarmSet from this shared state and sends it as a create or a modify call. On
 * success it sends an analytics report and closes the activity.
 */
package com.sdk.orion.lib.myalarm.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.orion.bean.MyAlarmDetailBean;
import com.sdk.orion.bean.MyAlarmModifyBean;
import com.sdk.orion.bean.MyAlarmSetBean;
import com.sdk.orion.bean.MyAlarmSimpleSceneDetailBean;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.lib.myalarm.R;
import com.sdk.orion.lib.myalarm.bean.OrionSayBedSheetBean;
import com.sdk.orion.lib.myalarm.utils.AlarmPeriodType;
import com.sdk.orion.lib.myalarm.utils.OrionAlarmPeriodTypeActionSheet;
import com.sdk.orion.lib.myalarm.utils.OrionNormalActionSheet;
import com.sdk.orion.lib.myalarm.utils.OrionSayBedDetailCreateDate;
import com.sdk.orion.orion.OrionClient;
import com.sdk.orion.ui.baselibrary.BaseApp;
import com.sdk.orion.ui.baselibrary.activity.FragActivityBuilder;
import com.sdk.orion.ui.baselibrary.config.OrionResConfig;
import com.sdk.orion.ui.baselibrary.fragment.BaseFragment;
import com.sdk.orion.ui.baselibrary.infoc.MyAlarmReporter;
import com.sdk.orion.ui.baselibrary.sharedpref.SimpleSharedPref;
import com.sdk.orion.ui.baselibrary.utils.AttrUtils;
import com.sdk.orion.ui.baselibrary.utils.DateUtil;
import com.sdk.orion.ui.baselibrary.utils.DateUtils;
import com.sdk.orion.ui.baselibrary.utils.logUtil;
import com.sdk.orion.ui.baselibrary.widget.PickTimeView;
import com.sdk.orion.ui.baselibrary.widget.dialog.OrionLoadingDialog;
import com.sdk.orion.utils.ParamsUtils.Slots;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * @Description 闹钟编辑页
 */

public class OrionAccountAlarmEditFragment extends BaseFragment implements View.OnClickListener , PickTimeView.onSelectedChangeListener {
    /**
     * Argument key for the entry-point code (one of the FROM_* constants); reportEdit turns it
     * into a report source string.
     */
    private static final String ARG_FROM_WHERE = "from_where";
    /**
     * Argument key for the alarm id; a missing or zero id puts the screen into create mode instead
     * of edit mode.
     */
    private static final String ARG_ALARM_ID = "alarmId";

    /**
     * 小雅电台
     */
    public static final int ALARM_TYPE_XIAOYA_FM = 0;

    /**
     * 自定义
     */
    public static final int ALARM_TYPE_CUSTOM = 1;

    /**
     * 默认铃声
     */
    public static final int ALARM_TYPE_DEFAULT_RING = 2;

    /**
     * 来自闹钟卡片编辑的修改
     */
    public static final int FROM_CARD_EDIT = 0;

    /**
     * 来自闹钟列表点击右上角+操作
     */
    public static final int FROM_LIST_RIGHT_TOP_ADD = 1;

    /**
     * 来自闹钟列表点击的修改
     */
    public static final int FROM_LIST_EDIT = 2;

    /**
     * 来自闹钟列表点击底部按钮的添加闹钟操作
     */
    public static final int FROM_LIST_BUTTON_ADD = 3;

    /**
     * Request code for the ring-setting screen started from the ring row.
     */
    private static final int REQUEST_CODE_OPEN_RING_SET = 1002;

    private PickTimeView mPickDate;
    private TextView mTvRing;
    private TextView mTvRingType;
    private TextView mTvWeekState;
    private TextView mTvAlarmDetailTime;
    private RelativeLayout mRlAlarmTypeLayout;
    private RelativeLayout mRLSettingRing;
    private TextView mTvSave;
    /**
     * Holds the selected time and weekday set. The picker, both period sheets, createAlarmSetBean
     * and reportEdit all read or write this one object.
     */
    private OrionSayBedDetailCreateDate mCreater;

    /**
     * Read from the arguments in onCreate, so this default only stands until then.
     */
    private int mFromOuter = FROM_LIST_RIGHT_TOP_ADD;//作为判断来自闹钟列表页还是卡片页面的标记，默认来自闹钟列表页
    /**
     * Scene id sent with FM or custom alarms. It is filled from the loaded detail or the ring
     * screen result and passed back into the ring screen.
     */
    private int mSceneId;
    /**
     * Zero means a new alarm; saveAlarm and loadData both branch on this.
     */
    private int mAlarmId;
    /**
     * Always one of the three ALARM_TYPE_* constants here. createAlarmSetBean maps it to the
     * server alarm types 1, 3 and 4.
     */
    private int mRingType = ALARM_TYPE_DEFAULT_RING;
    private String mRingText = "";
    private OrionLoadingDialog mLoadingDialog;
    /**
     * Current period choice. Its legal type is sent with every save, so it must match the
     * creator's weekdays.
     */
    private AlarmPeriodType mAlarmPeriodType = AlarmPeriodType.CUSTOM;

    /**
     * Builds the launch intent with a plain-string title. The second layout is chosen whenever the
     * resource config is not the XiaoYa one.
     */
    public static FragActivityBuilder build(Context context, String title , int alarmID ,int fromWhere ) {
        return FragActivityBuilder.create(context, OrionAccountAlarmEditFragment.class)
                .secondLayoutRes(!OrionResConfig.isXiaoYa())
                .title(title).putExtra(ARG_ALARM_ID , alarmID).putExtra(ARG_FROM_WHERE , fromWhere);
    }

    /**
     * Same launcher as above, but the title is a string resource id.
     */
    public static FragActivityBuilder build(Context context, @StringRes int title , int alarmID ,int fromWhere ) {
        return FragActivityBuilder.create(context, OrionAccountAlarmEditFragment.class)
                .secondLayoutRes(!OrionResConfig.isXiaoYa())
                .title(title).putExtra(ARG_ALARM_ID , alarmID).putExtra(ARG_FROM_WHERE , fromWhere);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced directly, so the fragment must be started through one of
        // the build methods.
        mAlarmId = getArguments().getInt(ARG_ALARM_ID);
        mFromOuter = getArguments().getInt(ARG_FROM_WHERE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.orion_sdk_fragment_account_alarm_edit;
    }

    @Override
    protected void initView() {
        setRightBtnText(R.string.orion_sdk_save);
        setRightBtnTextColor(AttrUtils.getColorStateListAttr(mActivity,
                R.attr.orion_sdk_alarm_top_right_btn_text_color_selector));
        // The save buttons stay disabled until loadData has either received the detail or filled
        // defaults, so a half-loaded alarm is never sent.
        setRightBtnEnable(false);

        mTvRing = findViewById(R.id.tv_ring);
        mTvRingType = findViewById(R.id.tv_ring_type);
        mTvAlarmDetailTime = findViewById(R.id.alarm_detail_time);
        mPickDate = findViewById(R.id.pickDate);
        mTvWeekState = findViewById(R.id.account_alarm_week_state);
        mTvSave = findViewById(R.id.text_save);
        mRlAlarmTypeLayout = findViewById(R.id.account_alarm_type_layout);
        mRLSettingRing = findViewById(R.id.rl_alarm_seeting_ring);

        mPickDate.setViewType(2);
        mPickDate.setOnSelectedChangeListener(this);
        mTvSave.setBackgroundResource(AttrUtils.getAttrId(mActivity, R.attr.orion_sdk_btn_selector_drawable));

        mTvSave.setOnClickListener(this);
        mRLSettingRing.setOnClickListener(this);
        mRlAlarmTypeLayout.setOnClickListener(this);
        // The creator is built here, before loadData runs, because loadData first sets its time.
        mCreater = new OrionSayBedDetailCreateDate();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the badge is hidden right after returning from the ring screen,
        // whose click cleared the flag.
        checkAlarmRingNewFlagVisible();
    }

    /**
     * 首次进入闹钟模块，显示“新”标识
     */
    private void checkAlarmRingNewFlagVisible() {
        // The flag is set to false in onClick when the ring row is opened. It is true only until
        // the user first visits the ring screen.
        boolean show = SimpleSharedPref.getService().showAlarmRingNewFlag().get();
        if (show) {
            Drawable dra = ResourcesCompat.getDrawable(getActivity().getResources(), R.drawable.orion_sdk_myalarm_pic_newest, null);
            mTvRing.setCompoundDrawablesWithIntrinsicBounds(null
                    , null, dra, null);
        } else {
            // With the flag cleared, all compound drawables are removed, including the badge set
            // on an earlier resume.
            mTvRing.setCompoundDrawables(null, null, null, null);
        }
    }

    @Override
    protected void loadData(boolean refresh) {
        // Seeds the creator with the current time so a new alarm, or a detail with an unmatched
        // type, still has a usable time.
        mCreater.setTimeMillis(System.currentTimeMillis());
        //如果闹钟id有值就会调用获取闹钟详情，否则直接显示空白页让用户设置
        if (mAlarmId != 0) {
            // The ring row stays disabled until the detail arrives. Otherwise the ring screen
            // could open with the default ring type and a zero scene id.
            mRLSettingRing.setEnabled(false);
            OrionClient.getInstance().getAlarmDetail(mAlarmId, new JsonCallback<MyAlarmDetailBean>() {
                @Override
                public void onSucceed(MyAlarmDetailBean data) {
                    mRLSettingRing.setEnabled(true);
                    mTvSave.setEnabled(true);
                    setRightBtnEnable(true);
                    // The server type is compared with the local constant whose value is 1.
                    // setCurrentAlarmTypeAndSceneId maps that server type to the default ring, and
                    // its label is a fixed string. Every other type shows the server's ring text.
                    if (data.getAlarm_type() == ALARM_TYPE_CUSTOM) {
                        mTvRingType.setText(getString(R.string.orion_sdk_classical_music));
                        mRingText = getString(R.string.orion_sdk_classical_music);
                    } else {
                        mTvRingType.setText(data.getExtra_info().getRing_text());
                        mRingText = data.getExtra_info().getRing_text();
                    }
                    // Fills the period text, the picker time and the creator from the detail
                    // before the picker is shown.
                    createWeekData(data);
                    mPickDate.setVisibility(View.VISIBLE);
                    setCurrentAlarmTypeAndSceneId(data);
                }

                @Override
                public void onFailed(int errorCode, String errorMsg) {
                    // This specific error code shows an "alarm modified" toast, if still attached,
                    // and closes the screen. Any other error only shows the server message.
                    if (errorCode == 701432) {
                        if (!isDetached()) {
                            showToast(getString(R.string.orion_sdk_alarm_modified));
                        }
                        mActivity.finish();
                    } else {
                        showToast(errorMsg);
                    }
                }
            });
        } else {
            // A new alarm defaults to a one-time alarm at the current time.
            mAlarmPeriodType = AlarmPeriodType.ONCE;
            mTvAlarmDetailTime.setText(getCurrentFormatTime());
            int currentHour = DateUtils.getCurrentHourOfDay();
            int currentMinute = DateUtils.getCurrentMinute();
            // Chooses the default ring by time of day. The FM ring covers 04:00 through 11:00
            // inclusive. For example, 10:59 and 11:00 give FM; 11:01 and 03:59 give the default
            // ring.
            if ((currentHour >=4 && (currentHour <11 || (currentHour == 11 && currentMinute <1)))) {
                mRingType = ALARM_TYPE_XIAOYA_FM;
            } else {
                mRingType = ALARM_TYPE_DEFAULT_RING;
            }
            updateRingType();
            // Literal one-time label; the edit path uses the string resource instead.
            mTvWeekState.setText("仅一次");
            mPickDate.setVisibility(View.VISIBLE);
            mTvSave.setEnabled(true);
            setRightBtnEnable(true);

        }
    }

    /**
     * Maps the server alarm type back to the local ring type: 1 is the default ring, 3 is FM and 4
     * is custom. Only 3 and 4 carry a scene id. Other values leave mRingType and mSceneId
     * unchanged.
     */
    private void setCurrentAlarmTypeAndSceneId(MyAlarmDetailBean data) {
        switch (data.getAlarm_type()) {
            case 1:
                mRingType = ALARM_TYPE_DEFAULT_RING;
                break;
            case 3:
                mRingType = ALARM_TYPE_XIAOYA_FM;
                mSceneId = data.getExtra_info().getScene_id();
                break;
            case 4:
                mRingType = ALARM_TYPE_CUSTOM;
                mSceneId = data.getExtra_info().getScene_id();
                break;
        }
    }

    /**
     * Handles only the two server pairs that createAlarmSetBean produces. Type 1 with sub type 0
     * is a one-time alarm; type 3 with sub type 4 is weekly. Any other pair leaves the period and
     * time at their defaults.
     */
    private void createWeekData(MyAlarmDetailBean data) {
        if (data.getType() == 1 && data.getSub_type() == 0) {
            mAlarmPeriodType = AlarmPeriodType.ONCE;
            mTvWeekState.setText(BaseApp.getAppContext().getString(R.string.orion_sdk_alarm_just_once));
            // Rebuilds the date text in the year/month/day/hour/minute form that getFormatTime
            // parses. The same millisecond value drives the picker, the creator and the detail
            // text.
            String resultStr = DateUtil.makeTime(data.getDate().getYear(),
                    data.getDate().getMonth(), data.getDate().getDay(), data.getTime().getHour(), data.getTime().getMinute());
            mPickDate.setTimeMillis(getFormatTime(resultStr));
            mCreater.setTimeMillis(getFormatTime(resultStr));
            mTvAlarmDetailTime.setText(formatTime(getFormatTime(resultStr)));
        } else if (data.getType() == 3 && data.getSub_type() == 4) {
            mTvWeekState.setText(data.getText());
            List<Integer> weekList = data.getWeek();
            if (weekList != null && weekList.size() > 0) {
                // A weekly alarm has no date, so the left part of the picker is hidden whenever at
                // least one weekday is present.
                mPickDate.setLeftGone();
                for (int i = 0; i < weekList.size(); i++) {
                    // Marks each server weekday in the creator before the result text is computed.
                    // getSelectAlarmPeriodType reads the count from the creator, so this must run
                    // first.
                    mCreater.setOneDay(weekList.get(i));
                }
                mCreater.setResultTime();
            }

            mAlarmPeriodType = getSelectAlarmPeriodType(mCreater.getWeekList(), data.getLegalType());
            // For a repeating alarm, only the hour and minute matter. Today's date is prefixed so
            // that getFormatTime can parse a full timestamp.
            StringBuilder result = new StringBuilder(getDateFormatTime());
            result.append(data.getTime().getHour());
            result.append("时");
            result.append(data.getTime().getMinute());
            result.append("分");
            mPickDate.setTimeMillis(this.getFormatTime(result.toString()));
            mCreater.setTimeMillis(this.getFormatTime(result.toString()));
            // Hour and minute are zero-padded through the decimal pattern "00", so 7 and 5 display
            // as 07:05 after the server text.
            mTvAlarmDetailTime.setText(data.getText() + DateUtil.getDecimalValue(data.getTime().getHour(), "00") + ":" + DateUtil.getDecimalValue(data.getTime().getMinute(), "00"));
        }
    }

    /**
     * Parses the year/month/day/hour/minute text into epoch milliseconds. Any parse failure falls
     * back to the current time instead of throwing.
     */
    private long getFormatTime(String format) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH时mm分");
            Date date = sdf.parse(format);
            return date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return System.currentTimeMillis();
    }

    /**
     * Display form for the current time: date, weekday name, then hour and minute.
     */
    private String getCurrentFormatTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd/EEE HH:mm");
        return sdf.format(System.currentTimeMillis());
    }

    /**
     * Today's date alone, in the prefix form getFormatTime expects.
     */
    private String getDateFormatTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        return sdf.format(System.currentTimeMillis());
    }

    /**
     * Same display pattern as getCurrentFormatTime, applied to a given instant.
     */
    private String formatTime(long newSelectTimeMillis) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd/EEE HH:mm");
        return sdf.format(newSelectTimeMillis);
    }

    @Override
    public void onSelected(PickTimeView view, long newSelectTimeMillis) {
        mCreater.setTimeMillis(newSelectTimeMillis);
        mCreater.selectWeekText();
        mTvAlarmDetailTime.setText(mCreater.getShowString());
    }

    /**
     * Opens the weekday multi-select sheet, seeded with the creator's current week list.
     */
    private void showCustomAlarmPeroidType() {
        new OrionNormalActionSheet(mActivity, mCreater.getWeekList())
                .builder().setListener(new OrionNormalActionSheet.OnOkButtonListener() {
            @Override
            public void onClick(OrionSayBedSheetBean[] weekList) {
                // The creator is updated before getSelectAlarmPeriodType runs, because that method
                // counts selected days on the creator rather than on the array.
                mCreater.setData(weekList);
                mCreater.selectWeekText();
                // Zero selected days means a one-time alarm, so the date part of the picker is
                // shown again; any selected day hides it.
                if (mCreater.getSelectWeekDays() != 0) {
                    mPickDate.setLeftGone();
                } else {
                    mPickDate.setLeftVisible();
                }
                // An empty legal type is passed, so hand-picked days can become WORKDAY but never
                // LEGAL_WORKDAY or LEGAL_HOLIDAY.
                mAlarmPeriodType = getSelectAlarmPeriodType(weekList, "");

                // Only CUSTOM uses the creator's computed text; preset types carry their own text.
                mTvWeekState.setText(mAlarmPeriodType == AlarmPeriodType.CUSTOM ? mCreater.getResultTime()
                        : mAlarmPeriodType.getResultTime());
                mTvAlarmDetailTime.setText(mCreater.getShowString());
            }
        }).show();
    }

    /**
     * 根据选中的星期判断当前的闹钟周期类型
     * @param legalType 用于区分法定工作日、法定节假日
     */
    private AlarmPeriodType getSelectAlarmPeriodType(@NonNull OrionSayBedSheetBean[] weekList, String legalType) {
        // The count comes from mCreater, so it must already hold the same selection as weekList.
        // Seven days gives EVERYDAY and zero gives ONCE, whatever the array holds.
        if (mCreater.getSelectWeekDays() == 7) {
            return AlarmPeriodType.EVERYDAY;
        } else if (mCreater.getSelectWeekDays() == 0) {
            return AlarmPeriodType.ONCE;
        } else if (Arrays.equals(AlarmPeriodType.WORKDAY.getData(), weekList)) {
            if (AlarmPeriodType.LEGAL_WORKDAY.getLegalType().equals(legalType)) {
                return AlarmPeriodType.LEGAL_WORKDAY;
            }
            return AlarmPeriodType.WORKDAY;
        } else if (Arrays.equals(AlarmPeriodType.LEGAL_HOLIDAY.getData(), weekList)) {
            if (AlarmPeriodType.LEGAL_HOLIDAY.getLegalType().equals(legalType)) {
                return AlarmPeriodType.LEGAL_HOLIDAY;
            }
        }
        // Writes the text onto the shared CUSTOM enum constant. Any later reader of CUSTOM sees
        // the most recent custom selection.
        AlarmPeriodType.CUSTOM.setResultTime(mCreater.getResultTime());
        return AlarmPeriodType.CUSTOM;
    }

    /**
     * Opens the preset period sheet with the current type preselected. Choosing CUSTOM chains into
     * the weekday sheet.
     */
    private void showAlarmPeriodType() {
        new OrionAlarmPeriodTypeActionSheet(mActivity, mAlarmPeriodType).builder()
                .setListener(new OrionAlarmPeriodTypeActionSheet.OnSelectListener() {
                    @Override
                    public void onClick(AlarmPeriodType type) {
                        // Set before the CUSTOM branch, so cancelling the weekday sheet keeps
                        // CUSTOM as the period while the creator keeps its old days.
                        mAlarmPeriodType = type;
                        if (type == AlarmPeriodType.CUSTOM) {
                            showCustomAlarmPeroidType();
                        } else {
                            // A preset type supplies its own weekday array, which replaces the
                            // creator's selection.
                            OrionSayBedSheetBean[] data = type.getData();
                            mCreater.setData(data);
                            mCreater.selectWeekText();
                            if (mCreater.getSelectWeekDays() != 0) {
                                mPickDate.setLeftGone();
                            } else {
                                mPickDate.setLeftVisible();
                            }
                            mTvWeekState.setText(mAlarmPeriodType.getResultTime());
                            mTvAlarmDetailTime.setText(mCreater.getShowString());
                        }
                    }
                }).show();
    }

    @Override
    public void clickRightBtn() {
        // The title-bar save button and the bottom save button share one save path.
        saveAlarm();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_alarm_seeting_ring) {//设置闹钟铃声
            // Hands the current ring type, scene id and ring text to the ring screen so it opens
            // with the present choice.
            Intent intent = OrionAccountAlarmRingSetFragment.build(mActivity, mRingType, mSceneId, mRingText).getIntent();
            startActivityForResult(intent, REQUEST_CODE_OPEN_RING_SET);
            // Clears the "new" badge flag for good; the next onResume then removes the badge.
            SimpleSharedPref.getService().showAlarmRingNewFlag().put(false);
        } else if (id == R.id.text_save) {//保存
            saveAlarm();
        } else if (id == R.id.account_alarm_type_layout) {//设置闹钟周期
            showAlarmPeriodType();
        }
    }

    @SuppressWarnings("all")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with this request code take no action here. Only other request codes with
        // non-null data update the ring fields.
        if (requestCode == REQUEST_CODE_OPEN_RING_SET) {
        } else {
            if (data != null) {
                mSceneId = data.getIntExtra("scene_id", 0);
                //闹钟卡片修改后的新值：0小雅电台|1自定义|2默认铃声
                mRingType = data.getIntExtra("ring_type", 0);
                mRingText = data.getStringExtra("ring_text");
                updateRingType();
            }
        }
    }

    /**
     * Redraws the ring label from mRingType and mRingText. The FM label joins the configured app
     * name with the radio suffix.
     */
    private void updateRingType() {
        switch (mRingType) {
            case ALARM_TYPE_XIAOYA_FM:
                mTvRingType.setText(OrionResConfig.getInstance().getName()+getString(R.string.orion_sdk_alarm_diantai));
                break;
            case ALARM_TYPE_CUSTOM:
                // A custom ring without text falls back to the generic custom label.
                mTvRingType.setText(TextUtils.isEmpty(mRingText) ? 
                    BaseApp.getAppContext().getString(R.string.orion_sdk_account_custom) : mRingText);
                break;
            case ALARM_TYPE_DEFAULT_RING:
                mTvRingType.setText(getString(R.string.orion_sdk_alarm_classical_music));
                break;
        }
    }

    /**
     * Shows the loading dialog before the request. Each create and modify callback, success or
     * failure, dismisses it.
     */
    private void saveAlarm() {
        showLoadingDialog();
        if (mAlarmId != 0) {
            modifyAlarm();
        } else {
            createAlarm();
        }
    }

    /**
     * Sends a new alarm. Success needs a non-null reply with the set flag true. A reply with the
     * flag false shows the server message, and a null reply shows a generic failure.
     */
    private void createAlarm() {
        final Slots.AlarmSet alarmSetBean = this.createAlarmSetBean(false);
        OrionClient.getInstance().setAlarm(alarmSetBean, new JsonCallback<MyAlarmSetBean>() {
            @Override
            public void onSucceed(MyAlarmSetBean data) {
                dismissLoadingDialog();
                if (data != null && data.isIs_set()) {
                    try {
                        // Reporting runs inside try/catch, so an exception while building the
                        // report still lets the success toast show and the screen close.
                        reportEdit(alarmSetBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    showToast(getString(R.string.orion_sdk_set_alarm_success));
                    mActivity.finish();
                } else if (data != null) {
                    showToast(data.getMsg());
                } else {
                    showToast(getString(R.string.orion_sdk_set_alarm_failed));
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                dismissLoadingDialog();
                showToast(errorMsg);
            }
        });
    }

    /**
     * Same flow as createAlarm, but it sends the alarm id and checks the modified flag instead.
     */
    private void modifyAlarm() {
        final Slots.AlarmSet alarmSetBean = this.createAlarmSetBean(true);
        OrionClient.getInstance().modifyAlarm(alarmSetBean, new JsonCallback<MyAlarmModifyBean>() {
            @Override
            public void onSucceed(MyAlarmModifyBean data) {
                dismissLoadingDialog();
                if (data != null && data.isIs_modified()) {
                    // 上报埋点
                    try {
                        reportEdit(alarmSetBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    showToast(getString(R.string.orion_sdk_modify_alarm_success));
                    mActivity.finish();
                } else if (data != null) {
                    showToast(data.getMsg());
                } else {
                    showToast(getString(R.string.orion_sdk_modify_alarm_failed));
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                dismissLoadingDialog();
                showToast(errorMsg);
            }
        });
    }

    /**
     * Converts the screen state into the server request. It holds the pairing rules that
     * createWeekData reads back: type 1 with sub type 0 for one-time alarms, type 3 with sub type
     * 4 for weekly ones.
     */
    private Slots.AlarmSet createAlarmSetBean(boolean modify) {
        int alarmType = 0;
        int dateType = 0;
        // 未选择星期为单次闹钟，否则为按周重复
        int repeatType = mCreater.getSelectWeekDays() == 0 ? 1 : 3;
        dateType = mCreater.getSelectWeekDays() == 0 ? 0 : 4;
        int y = 0;
        int M = 0;
        int d = 0;
        int h = 0;
        int m = 0;
        int s = 0;
        // A one-time alarm sends the full date and time from the creator. Calendar months run from
        // 0, so 1 is added; for example, calendar month 0 is sent as 1.
        if (repeatType == 1 && dateType == 0) {
            long timeMillis = mCreater.getTimeMillis();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timeMillis);
            y = calendar.get(Calendar.YEAR);
            M = calendar.get(Calendar.MONTH) + 1;
            d = calendar.get(Calendar.DAY_OF_MONTH);
            h = calendar.get(Calendar.HOUR_OF_DAY);
            m = calendar.get(Calendar.MINUTE);
            s = calendar.get(Calendar.SECOND);
        } else {
            // A weekly alarm sends only hour, minute and second; year, month and day stay 0.
            long timeMillis = mCreater.getTimeMillis();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timeMillis);
            h = calendar.get(Calendar.HOUR_OF_DAY);
            m = calendar.get(Calendar.MINUTE);
            s = calendar.get(Calendar.SECOND);
        }
        Slots.AlarmSet.ExtraInfo extraInfoBean = null;
        // Local ring types become the server alarm types: default ring gives 1 with a "default"
        // ring extra, FM gives 3 with the fixed scene 10, and custom gives 4 with the chosen
        // scene. These are the same values setCurrentAlarmTypeAndSceneId maps back.
        if (mRingType == ALARM_TYPE_DEFAULT_RING) {
            alarmType = 1;
            extraInfoBean = new Slots.AlarmSet.ExtraInfoBean("default");
        } else if (mRingType == ALARM_TYPE_XIAOYA_FM) {
            alarmType = 3;
            extraInfoBean = new Slots.AlarmSet.SceneExtraInfoBean(10);
        } else if (mRingType == ALARM_TYPE_CUSTOM) {
            alarmType = 4;
            extraInfoBean = new Slots.AlarmSet.SceneExtraInfoBean(mSceneId);
        }
        Slots.AlarmSet set;
        // The modify request differs from the create request only by leading with mAlarmId.
        if (modify) {
            set = new Slots.AlarmSet(mAlarmId, repeatType, dateType, new Slots.AlarmSet.DateBean(y, M, d),
                    new Slots.AlarmSet.TimeBean(h, m, s), mCreater.getSelectedArray(), alarmType, extraInfoBean,mAlarmPeriodType.getLegalType());
        } else {
            set =  new Slots.AlarmSet(repeatType, dateType, new Slots.AlarmSet.DateBean(y, M, d),
                    new Slots.AlarmSet.TimeBean(h, m, s), mCreater.getSelectedArray(), alarmType, extraInfoBean,mAlarmPeriodType.getLegalType());
        }
        return set;
    }

    /**
     * Builds analytics fields from the request just sent. Once alarms produce a date text, and
     * weekly alarms produce a list of selected weekdays joined by "|".
     */
    private void reportEdit(Slots.AlarmSet alarmSetBean) {
        StringBuilder timeStamp = new StringBuilder();
        StringBuilder alarmTime = new StringBuilder();
        String alarmDate = "";
        if (alarmSetBean.getType() == 1 && alarmSetBean.getSub_type() == 0) {
            Slots.AlarmSet.DateBean dateBean = alarmSetBean.getDate();
            Slots.AlarmSet.TimeBean timeBean = alarmSetBean.getTime();
            // The date is written unpadded as year, month, day, hour and minute with their unit
            // characters. This string is both the timestamp and the alarm date.
            timeStamp.append(dateBean.getYear()).append("年").append(dateBean.getMonth()).append("月").append(dateBean.getDay()).append("日")
                    .append(timeBean.getHour()).append("时").append(timeBean.getMinute()).append("分");
            alarmDate = timeStamp.toString();
        } else if (alarmSetBean.getType() == 3 && alarmSetBean.getSub_type() == 4) {
            OrionSayBedSheetBean[] weeks = mCreater.getWeekList();
            for (int i = 0; i < weeks.length; i++) {
                if (weeks[i].isSelect()) {
                    // Each selected weekday adds one "每周" entry plus "|". The trailing "|" is then
                    // removed, so two selected days give "每周X|每周Y".
                    alarmTime.append("每周").append(weeks[i].getWeek()).append("|");
                }
            }
            try {
                // With no selected days, lastIndexOf returns -1 and deleteCharAt throws. The catch
                // prints it and the report goes on with an empty string.
                alarmTime.deleteCharAt(alarmTime.lastIndexOf("|"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String source = "";
        // Maps the entry point to a report source: card edit gives "3", top-right add gives "0",
        // list edit gives "2" and bottom-button add gives "1". An unknown value leaves it empty.
        switch (mFromOuter) {//判断数据来源
            case 0:
                source = "3";
                break;
            case 1:
                source = "0";
                break;
            case 2:
                source = "2";
                break;
            case 3:
                source = "1";
                break;
        }
        // Final copies so the anonymous scene callback below can read them.
        final String reportSource = source;
        final String reportDate = alarmDate;
        // Types 1 and 3 report at once. Type 4 needs the scene details first, and any other type
        // sends no report.
        switch (alarmSetBean.getAlarm_type()) {
            case 1:
            case 3:
                // The ring field is the scene id for scene extras (type 3 here). Otherwise it is
                // the ring type string of the plain extra.
                String ringType = alarmSetBean.getExtra_info() instanceof Slots.AlarmSet.SceneExtraInfoBean ? String.valueOf(((Slots.AlarmSet.SceneExtraInfoBean) alarmSetBean.getExtra_info()).getScene_id()) : ((Slots.AlarmSet.ExtraInfoBean) alarmSetBean.getExtra_info()).getRing_type();
                MyAlarmReporter.report(source, timeStamp.toString(), ringType, alarmTime.toString(), alarmDate, 0, 0);
                break;
            case 2:
                break;
            case 4:
                // Custom alarms fetch the scene summary asynchronously and report from the
                // callback, after the screen may already have closed.
                OrionClient.getInstance().simpleSceneDetail(((Slots.AlarmSet.SceneExtraInfoBean) alarmSetBean.getExtra_info()).getScene_id(), new JsonCallback<MyAlarmSimpleSceneDetailBean>() {
                    @Override
                    public void onSucceed(MyAlarmSimpleSceneDetailBean data) {
                        if (data != null && !TextUtils.isEmpty(data.getTitle())) {
                            StringBuilder sb = new StringBuilder();
                            // 上报内容类型：1天气|2音乐|3有声节目|4新闻|5广播电台
                            int contentInt = 0;
                            int subContentInt = 0;
                            List<MyAlarmSimpleSceneDetailBean.StepsBean> list = data.getSteps();
                            // Each step becomes "title|domain label|params..." with its last "|"
                            // removed, and steps are joined by ";". For example, a weather step
                            // with description D and one param P gives "T|D|P".
                            for (MyAlarmSimpleSceneDetailBean.StepsBean bean : list) {
                                sb.append(data.getTitle()).append("|");
                                if ("weather".equals(bean.getDomain())) {
                                    sb.append(bean.getDesc()).append("|");
                                    // contentInt and subContentInt are overwritten per step, so
                                    // the last step in a domain known here decides both values.
                                    contentInt = 1;
                                } else if ("music".equals(bean.getDomain())) {
                                    sb.append("音乐").append("|");
                                    contentInt = 2;
                                    // Music step types 201–204 map to sub types 1–4, and 210 maps
                                    // to 5. Other music step types keep the previous sub type.
                                    switch (bean.getStep_type()) {//判断音乐的步骤类型
                                        case 201:
                                            subContentInt = 1;
                                            break;
                                        case 202:
                                            subContentInt = 2;
                                            break;
                                        case 203:
                                            subContentInt = 3;
                                            break;
                                        case 204:
                                            subContentInt = 4;
                                            break;
                                        case 210:
                                            subContentInt = 5;
                                            break;
                                    }
                                } else if ("fm".equals(bean.getDomain())) {
                                    // For fm steps, 301–303 are audio programmes with sub types
                                    // 1–3, and 311–313 are radio with sub types 1–3. Any other fm
                                    // step type adds only the title and params.
                                    switch (bean.getStep_type()) {//判断电台的步骤类型
                                        case 301:
                                            sb.append("有声节目").append("|");
                                            contentInt = 3;
                                            subContentInt = 1;
                                            break;
                                        case 302:
                                            sb.append("有声节目").append("|");
                                            contentInt = 3;
                                            subContentInt = 2;
                                            break;
                                        case 303:
                                            sb.append("有声节目").append("|");
                                            contentInt = 3;
                                            subContentInt = 3;
                                            break;
                                        case 311:
                                            sb.append("广播电台").append("|");
                                            contentInt = 5;
                                            subContentInt = 1;
                                            break;
                                        case 312:
                                            sb.append("广播电台").append("|");
                                            contentInt = 5;
                                            subContentInt = 2;
                                            break;
                                        case 313:
                                            sb.append("广播电台").append("|");
                                            contentInt = 5;
                                            subContentInt = 3;
                                            break;
                                    }
                                } else if ("news".equals(bean.getDomain())) {
                                    sb.append("新闻").append("|");
                                    contentInt = 4;
                                    // News step types 401 and 402 map to sub types 1 and 2.
                                    switch (bean.getStep_type()) {//判断新闻的步骤类型
                                        case 401:
                                            subContentInt = 1;
                                            break;
                                        case 402:
                                            subContentInt = 2;
                                            break;
                                    }
                                }

                                for (String param : bean.getParams()) {
                                    sb.append(param).append("|");
                                }
                                try {
                                    // Removes the step's final "|"; after the title there is
                                    // always at least one, so this normally succeeds.
                                    sb.deleteCharAt(sb.lastIndexOf("|"));//每组场景步骤拼接后，去除结尾处的“|”
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                sb.append(";");
                            }
                            try {
                                // Drops the ";" after the last step. With an empty step list,
                                // lastIndexOf returns -1 and the throw is caught.
                                sb.deleteCharAt(sb.lastIndexOf(";"));//每条场景名拼接后，去除结尾处的“;”
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            MyAlarmReporter.report(reportSource, timeStamp.toString(), sb.toString(), alarmTime.toString(), reportDate, contentInt, subContentInt);
                        } else {
                            // An empty title or null summary sends no report and is only logged.
                            logUtil.d("test_setSimpleSceneDetail", "simpleSceneDetail data is empty");
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        logUtil.d("test_reportDelete", "simpleSceneDetail error : " + errorMsg);
                    }
                });
                break;
        }
    }

    /**
     * The dialog is built once on first save and reused for later saves.
     */
    private void showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new OrionLoadingDialog.Builder(mActivity).create();
        }
        mLoadingDialog.show();
    }

    /**
     * Dismisses only when the dialog exists and is showing, so it is harmless to call on any
     * callback path.
     */
    private void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

}
