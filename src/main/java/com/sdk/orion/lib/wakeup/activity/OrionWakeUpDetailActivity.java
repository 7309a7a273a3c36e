/*
 * Shows one wake-up alarm track passed in the launching Intent (title, text, cover, schedule) and
 * lets the user preview its audio, pick a time and repeat weekdays, then save the alarm or switch
 * it. onCreate must run init before setData, because setData uses the views, mCreator and mData
 * that init fills. mCreator holds the picked time and weekday selection, shared by the time picker
 * callback, the weekday action sheet and save. Saving goes onClick → willSave → save → once, full
 * or loopAndNotContinuity, which build mTimeData and call saveWakeUp. The request callback toasts
 * and closes the page. mOpenState decides whether the bottom button saves or calls wakeUpSwitch.
 */
package com.sdk.orion.lib.wakeup.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.orion.bean.NormalSheetBean;
import com.sdk.orion.bean.WakeUpDateCreator;
import com.sdk.orion.bean.WakeUpListBean;
import com.sdk.orion.bean.WakeUpSetAlarmBean;
import com.sdk.orion.bean.WakeUpTimeData;
import com.sdk.orion.bean.WakeUpValueBean;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.lib.wakeup.R;
import com.sdk.orion.lib.wakeup.widgets.OrionWakeUpPlayer;
import com.sdk.orion.orion.OrionClient;
import com.sdk.orion.ui.baselibrary.activity.BaseActivity;
import com.sdk.orion.ui.baselibrary.config.OrionResConfig;
import com.sdk.orion.ui.baselibrary.utils.CompatUtils;
import com.sdk.orion.ui.baselibrary.utils.ImageLoader;
import com.qualefen.common.util.ToastUtils;
import com.sdk.orion.ui.baselibrary.widget.MediaPlayerManager;
import com.sdk.orion.ui.baselibrary.widget.PickTimeView;
import com.sdk.orion.ui.baselibrary.widget.actionsheet.NormalActionSheet;
import com.sdk.orion.utils.Constant;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 唤醒闹钟设置详细页面
 */
public class OrionWakeUpDetailActivity extends BaseActivity implements View.OnClickListener, MediaPlayerManager.OnPlayListener,
        PickTimeView.onSelectedChangeListener {

    /**
     * Bean read from the launching Intent in init; read throughout the page for display values,
     * ids and the track URL.
     */
    private WakeUpListBean mData;

    private OrionWakeUpPlayer mPlayer;

    private TextView mTitle;
    private TextView mContent;
    private ImageView mImage;
    private PickTimeView mPickDate;
    private TextView mSaveOrCloseButton;
    private TextView mShowTimeLayout;
    private TextView mWeekState;
    private ImageView mRotateImage;

    private Animation mRotate;

    private static final int SAY_BED_IS_OPEN = 0;
    private static final int SAY_BED_IS_CLOSE = 1;
    public static final int WEEK_DAYS = 7;

    /**
     * SAY_BED_IS_OPEN (0) makes the bottom button call wakeUpSwitch; SAY_BED_IS_CLOSE (1) makes it
     * run willSave. It is changed only by the state* methods and hasOpen.
     */
    private int mOpenState;
    /**
     * Type codes used both when reading intent_time in createWeekData and when building mTimeData,
     * so 3/3 means every day and 3/4 means chosen weekdays in both directions.
     */
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_15 = 15;
    /**
     * Holds the picked time in millis, the WakeUpTimeData sent on save, and the selected weekdays
     * whose count picks the save variant.
     */
    private WakeUpDateCreator mCreator;

    /**
     * Rebuilt by one of the three *SetParams methods right before saveWakeUp sends it.
     */
    private WakeUpValueBean mTimeData;

    public static Intent getStartIntent(Context context, WakeUpListBean data) {
        Intent intent = new Intent(context, OrionWakeUpDetailActivity.class);
        // The "data" key must match the one init reads with getSerializableExtra, and the bean
        // must be Serializable for the cast there.
        intent.putExtra("data", data);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orion_sdk_activity_wake_up_detail);
        init();
        // Any exception while filling the page, for example from parsing the stored weekday list,
        // is only printed, leaving the views partly filled but the activity open.
        try {
            setData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void init() {
        mData = (WakeUpListBean) getIntent().getSerializableExtra("data");
        initTheme();
        findViewById(R.id.iv_left).setOnClickListener(this);
        findViewById(R.id.wake_up_alarm_type_layout).setOnClickListener(this);
        mTitle = findViewById(R.id.wake_up_detail_title);
        mContent = findViewById(R.id.wake_up_detail_context);
        mWeekState = findViewById(R.id.wake_up_week_state);
        mShowTimeLayout = findViewById(R.id.wake_up_detail_time);
        mSaveOrCloseButton = findViewById(R.id.text_save);
        mImage = findViewById(R.id.wake_up_item_image);
        RelativeLayout playLayout = findViewById(R.id.wake_up_detail_play_layout);
        mRotateImage = findViewById(R.id.rotate_image);
        mPickDate = findViewById(R.id.pickDate);
        mRotate = AnimationUtils.loadAnimation(this,R.anim.rotate_anim);
        mPickDate.setViewType(2);
        mPickDate.setOnSelectedChangeListener(this);
        playLayout.setOnClickListener(this);
        mShowTimeLayout.setOnClickListener(this);
        mSaveOrCloseButton.setOnClickListener(this);
        // Created before setData runs, because createWeekData and the state methods write into it.
        mCreator = new WakeUpDateCreator();
        mPlayer = new OrionWakeUpPlayer(this);
    }

    private void initTheme() {
        if(mHandleStatusBar) {
            OrionResConfig.handleTitleBar(this, R.id.rl_top);
        }
    }

    private void setData() {
        mOpenState = mData.getIs_set();
        mTitle.setText(mData.getTrack_title());
        mContent.setText(mData.getTrack_content());
        ImageLoader.loadRoundImage(mData.getTrack_cover(),mImage);
        // 时间处理
        mShowTimeLayout.setText(mData.getDesc());
        mWeekState.setText(mData.getDate());
        // 唤醒日期初始化
        createWeekData();
        // 按钮状态
        if (mData.getIs_set() == SAY_BED_IS_OPEN) {
            hasOpen();
        } else {
            stateFirstOpen();
        }
    }

    /**
     * 时间处理
     */
    private void createWeekData() {
        // With no intent_time the label keeps the date text from the bean. Super type 3 with sub
        // type 3 marks all days. Sub type 4 or 15 reads the weekday list, and anything else is
        // shown as once.
        if(mData.getIntent_time() != null) {
            if (mData.getIntent_time().getSubType() == TYPE_3 && mData.getIntent_time().getSuperType() == TYPE_3) {
                mWeekState.setText(R.string.orion_sdk_wake_up_everyday);
                mCreator.setAllDayChoice();
            } else if (mData.getIntent_time().getSubType() == TYPE_4 && mData.getIntent_time().getSuperType() == TYPE_3) {
                List<WakeUpListBean.IntentTimeBean.LoopDatesBean> loop_value = mData.getIntent_time().getLoopDates();
                // Only the first loop date entry is read; its weekday numbers are comma separated,
                // e.g. "1,3,5" marks three days through setOneDay and then rebuilds the result
                // text.
                String[] list_str = loop_value.get(0).getLoopWeek().split(",");
                if (list_str.length > 0) {
                    mPickDate.setLeftGone();
                    for (int i = 0; i < list_str.length; i++) {
                        mCreator.setOneDay(Integer.parseInt(list_str[i]));
                    }
                    mCreator.setResultTime();
                }
            } else if (mData.getIntent_time().getSubType() == TYPE_15 && mData.getIntent_time().getSuperType() == TYPE_3) {
                List<WakeUpListBean.IntentTimeBean.LoopDatesBean> loop_value = mData.getIntent_time().getLoopDates();
                String[] list_str = loop_value.get(0).getLoopWeek().split(",");
                if (list_str.length > 0) {
                    mPickDate.setLeftGone();
                    for (int i = 0; i < list_str.length; i++) {
                        mCreator.setOneDay(Integer.parseInt(list_str[i]));
                    }
                    mCreator.setResultTime();
                }
            } else {
                mWeekState.setText(R.string.orion_sdk_wake_up_only_once);
            }
        }
    }
    /**
     * 打开状态
     */
    public void stateOpen() {
        mOpenState = SAY_BED_IS_OPEN;
        mSaveOrCloseButton.setText(R.string.orion_sdk_wake_up_close);
        mSaveOrCloseButton.setTextColor(CompatUtils.getColor(mActivity,R.color.orion_sdk_red));
    }
    /**
     * 关闭状态
     */
    public void stateClose() {
        mOpenState = SAY_BED_IS_CLOSE;
        mSaveOrCloseButton.setText(R.string.orion_sdk_wake_up_save);
        mSaveOrCloseButton.setTextColor(CompatUtils.getColor(mActivity,R.color.orion_sdk_say_bed_save_button_color));
    }
    /**
     * 首次打开状态
     */
    public void stateFirstOpen() {
        // Also resets the weekday label to once, which overrides what createWeekData wrote for a
        // record that is not yet set.
        mOpenState = SAY_BED_IS_CLOSE;
        mSaveOrCloseButton.setText(R.string.orion_sdk_wake_up_open);
        mWeekState.setText(R.string.orion_sdk_wake_up_only_once);
        mSaveOrCloseButton.setTextColor(CompatUtils.getColor(mActivity,R.color.orion_sdk_say_bed_save_button_color));
    }
    /**
     * 已经设置过是打开状态
     */
    public void hasOpen() {
        mOpenState = SAY_BED_IS_OPEN;
        mSaveOrCloseButton.setText(R.string.orion_sdk_wake_up_close);
        TextView title = findViewById(R.id.tv_title);
        title.setText(R.string.orion_sdk_wake_up_edit);
        // An already set alarm starts with the time picker hidden; tapping the time label shows it
        // again.
        mPickDate.setVisibility(View.GONE);
        mSaveOrCloseButton.setTextColor(CompatUtils.getColor(mActivity,R.color.orion_sdk_red));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.iv_left == id) {// 页面关闭
            finish();
        } else if (R.id.text_save == id) {// 保存
            // Two separate checks rather than else: the save path changes mOpenState only inside
            // the request callback.
            if (mOpenState == SAY_BED_IS_CLOSE) {
                willSave();
            }
            if (mOpenState == SAY_BED_IS_OPEN) {
                // The bean id is turned into a string to be sent as the track id, with the switch
                // value 1.
                wakeUpSwitch(mData.getId() + "", 1);
            }
        } else if (R.id.wake_up_alarm_type_layout == id) {// 选择周期
            showAlarmType();
        } else if (R.id.wake_up_detail_play_layout == id) {// 播放歌曲
            mPlayer.playMusic(mData.getTrack_url());
        } else if (R.id.wake_up_detail_time == id) {// 选择时间
            if (mPickDate.isShown()) {
                mPickDate.setVisibility(View.GONE);
            } else {
                mPickDate.setVisibility(View.VISIBLE);
            }
        }
    }

    private void willSave() {
        // Rejects only a one-off alarm in the past: e.g. a picked time an hour ago with no
        // weekdays selected shows the too-early toast. The same time with any weekday selected
        // still saves.
        if (mCreator.getTimeMillis() < System.currentTimeMillis()) {
            if (mCreator.selectWeekDays() == 0) {
                ToastUtils.showToast(R.string.orion_sdk_wake_up_too_early);
                return;
            }
        }
        save();
    }

    /**
     * 一次性唤醒
     */
    public void once() {
        onceWakeUpSetParams();
        saveWakeUp();
    }
    /**
     * 周期、不连续性唤醒
     */
    public void loopAndNotContinuity() {
        loopAndNotContinuitySetParams();
        saveWakeUp();
    }
    /**
     * 周期、连续性唤醒
     */
    private void full() {
        fullWakeUpSetParams();
        saveWakeUp();
    }

    /**
     * 周期起所有唤醒 参数配置
     */
    private void fullWakeUpSetParams() {
        // Every-day payload: type 3, sub type 3, one loop value built from the creator's time with
        // the extra true flag.
        List<WakeUpValueBean.LoopValue> timeList = new ArrayList<>();
        WakeUpValueBean.LoopValue loopValue = new WakeUpValueBean.LoopValue(mCreator.getTime(), true);
        timeList.add(loopValue);

        // 时间 参数配置
        mTimeData = new WakeUpValueBean();
        mTimeData.setType(TYPE_3);
        mTimeData.setSub_type(TYPE_3);
        mTimeData.setLoop_value(timeList);
    }

    /**
     * 周期，非连续性唤醒 参数配置
     */
    private void loopAndNotContinuitySetParams(){
        // Chosen-weekdays payload: type 3, sub type 4, one loop value from the creator's time
        // without the flag.
        List<WakeUpValueBean.LoopValue> timeList = new ArrayList<>();
        WakeUpValueBean.LoopValue loopValue = new WakeUpValueBean.LoopValue(mCreator.getTime());
        timeList.add(loopValue);

        // 时间 参数配置
        mTimeData = new WakeUpValueBean();
        mTimeData.setType(TYPE_3);
        mTimeData.setSub_type(TYPE_4);
        mTimeData.setLoop_value(timeList);
    }

    /**
     * 一次性唤醒 参数配置
     */
    private void onceWakeUpSetParams(){
        // One-off payload: type 1, sub type 0, with the creator's time as the begin value instead
        // of a loop list.
        mTimeData = new WakeUpValueBean();
        mTimeData.setType(1);
        mTimeData.setSub_type(0);
        mTimeData.setBegin(new WakeUpValueBean.BeginBean(mCreator.getTime()));
    }

    /**
     * 周期选择
     */
    private void showAlarmType() {
        new NormalActionSheet(this, mCreator.getWeekList())
                .builder().setListener(new NormalActionSheet.OnOkButtonListener() {
            @Override
            public void onClick(NormalSheetBean[] array) {
                // Any confirmed weekday change turns the button into save, even on an already set
                // alarm.
                stateClose();
                mCreator.setData(array);
                mCreator.selectWeekText();
                // With at least one weekday chosen the picker's left column is hidden via
                // setLeftGone; with none it is shown again.
                if (mCreator.selectWeekDays() != 0) {
                    mPickDate.setLeftGone();
                } else {
                    mPickDate.setLeftVisible();
                }
                mWeekState.setText(mCreator.getResultTime());
                mShowTimeLayout.setText(mCreator.getShowString());
            }
        }).show();
    }

    /**
     * 解析时间，格式全部 可以 转化为 对应 格式
     *
     * @param format     "dd" ,"MM" ,"yyyy" ,"mm" ,"HH" 之类
     * @param timeMillis 当前时间毫秒数
     */
    private Integer parseTime(String format, long timeMillis) {
        // Formats the millis with the pattern in the default locale and parses the digits, e.g.
        // "MM" for a March date gives "03", which becomes 3.
        return Integer.parseInt(new SimpleDateFormat(format, Locale.getDefault()).format(timeMillis));
    }

    private void save() {
        // Copies the picked millis into the creator's time object field by field, with seconds
        // forced to 0, before the payload builders read it.
        WakeUpTimeData time = mCreator.getTime();
        long timeMillis = mCreator.getTimeMillis();
        time.setDay(parseTime("dd", timeMillis));
        time.setMonth(parseTime("MM", timeMillis));
        time.setYear(parseTime("yyyy", timeMillis));
        time.setMinute(parseTime("mm", timeMillis));
        time.setHour(parseTime("HH", timeMillis));
        time.setSecond(0);
        // The weekday count picks the payload: 0 gives once, 7 gives full, and 1 to 6 gives
        // loopAndNotContinuity, e.g. 3 selected days. A count outside 0..7 sends nothing.
        if (mCreator.selectWeekDays() == 0) {
            once();
        }
        if (mCreator.selectWeekDays() == WEEK_DAYS) {
            full();
        }
        if (mCreator.selectWeekDays() > 0 && mCreator.selectWeekDays() < WEEK_DAYS) {
            loopAndNotContinuity();
        }
    }

    @Override
    public void onSelected(PickTimeView pickerView, long selectTimeMillis) {
        // Keeps the creator's millis in sync with the wheel so save and the shown label use the
        // same time.
        mCreator.setTimeMillis(selectTimeMillis);
        mShowTimeLayout.setText(mCreator.getShowString());
        // Checks the original is_set rather than mOpenState: editing the time of an existing alarm
        // turns the button back into save.
        if (mData.getIs_set() == SAY_BED_IS_OPEN) {
            stateClose();
        }
    }

    /**
     * 保存唤醒
     */
    public void saveWakeUp() {
        // Sends the creator, the payload from mTimeData, the bean id as a string, the track URL
        // and the speaker device id in one request.
        OrionClient.getInstance().saveWakeUp(mCreator, mTimeData, mData.getId() + "", mData.getTrack_url()
                , Constant.getSpeakerDeviceId(), new JsonCallback<WakeUpSetAlarmBean>() {
                    @Override
                    public void onSucceed(WakeUpSetAlarmBean data) {
                        ToastUtils.showToast(R.string.orion_sdk_wake_up_set_success);
                        stateOpen();
                        // Weekdays in the creator's time are cleared only after a successful save.
                        // On failure they are kept along with the close state, so the user can
                        // retry.
                        mCreator.getTime().setWeekClear();
                        finish();
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMessage) {
                        ToastUtils.showToast(R.string.orion_sdk_wake_up_set_failed);
                    }
                });
    }

    /**
     * 闹钟引导—开启，关闭唤醒
     */
    public void wakeUpSwitch(final String trackId, int on) {
        // Sends the alarm id from the bean along with the track id, switch value and speaker
        // device id; the page closes only on success.
        OrionClient.getInstance().switchWakeUp(trackId, on, Constant.getSpeakerDeviceId(), mData.getAlarm_id(),
                new JsonCallback<String>() {
                    @Override
                    public void onSucceed(String data) {
                        ToastUtils.showToast(R.string.orion_sdk_wake_up_set_success);
                        finish();
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMessage) {
                        ToastUtils.showToast(R.string.orion_sdk_wake_up_set_failed);
                    }
                });
    }

    @Override
    public void onPlayStart(int index) {
        // The disc image spins while the preview plays and stops spinning in onPlayStop.
        mRotateImage.startAnimation(mRotate);
    }

    @Override
    public void onPlayStop(int index) {
        mRotateImage.clearAnimation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player's media manager when one exists, so preview audio does not outlive
        // the page.
        if(mPlayer.getMediaPlayerManager() != null) {
            mPlayer.getMediaPlayerManager().release();
        }
    }

}
