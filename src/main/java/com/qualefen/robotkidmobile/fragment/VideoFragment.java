package com.qualefen.robotkidmobile.fragment;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualefen.common.event.RobotChangedEvent;
import com.qualefen.common.prefs.SharedPrefsUtil;
import com.qualefen.common.report.ReportHelper;
import com.qualefen.common.util.AppContext;
import com.qualefen.common.util.DisplayUtils;
import com.qualefen.common.util.NetworkUtils;
import com.qualefen.common.util.TimeUtils;
import com.qualefen.data.prefs.PrefsProvider;
import com.qualefen.msg.MsgRegistManager;
import com.qualefen.msg.MsgSendManager;
import com.qualefen.robotkidmobile.AppApplication;
import com.qualefen.robotkidmobile.BrowserActivity;
import com.qualefen.robotkidmobile.GlideHelper;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.contract.PlaybackContract;
import com.qualefen.robotkidmobile.event.CountEvent;
import com.qualefen.robotkidmobile.event.SwitchFamilyEvent;
import com.qualefen.robotkidmobile.event.VcallSummaryEvent;
import com.qualefen.robotkidmobile.feature.callrecords.RobotReactNativeActivity;
import com.qualefen.robotkidmobile.feature.home.MainActivity;
import com.qualefen.robotkidmobile.feature.messageboard.MessageBoardActivity;
import com.qualefen.robotkidmobile.feature.mine.msg.MessagesActivity;
import com.qualefen.robotkidmobile.feature.query.QueryHistoryActivity;
import com.qualefen.robotkidmobile.feature.robotsetting.RobotSettingsActivity;
import com.qualefen.robotkidmobile.presenter.MonitorPresenter;
import com.qualefen.robotkidmobile.util.BadgeUtils;
import com.qualefen.robotkidmobile.util.PermissionChecker;
import com.qualefen.robotkidmobile.util.ToastUtil;
import com.qualefen.robotkidmobile.video.ChatActivity;
import com.qualefen.robotkidmobile.video.monitor.MonitorActivity;
import com.qualefen.robotkidmobile.widget.FontIconView;
import com.qualefen.robotkidmobile.widget.RobotDialog;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoFragment extends BaseFragment implements PlaybackContract.PlaybackPresenter {

    private final int maxBadgeCount = 99;

    private final String unReadLeaveMsgKey = "unReadLeaveMsg";

    private PlaybackContract.PlaybackView presenter;

    private long unReadLeaveMsgCount;
    private int missCallCount;
    private int unReadNoticeCount;

    private Handler handler = new Handler();
    private TimeTask timeTask = new TimeTask();

    private long elapsedSeconds;
    private int timeType;

    private boolean initialLoad = false;

    private boolean monitorAvailable;
    private boolean callEnabled;

    private RobotDialog networkDialog;
    private int callType;

    @BindView(R.id.shadow) View mShadowView;
    @BindView(R.id.scroll_view) ScrollView mScrollView;

    @BindView(R.id.tv_monitor) FontIconView mMonitorView;
    @BindView(R.id.tv_video_chat) FontIconView mChatView;

    @BindView(R.id.tv_content) TextView mTvContent;
    @BindView(R.id.tv_time) TextView mTvTime;
    @BindView(R.id.iv_picture) ImageView mIvPicture;

    @BindView(R.id.view_animator) ViewAnimator mViewAnimator;
    @BindView(R.id.view_call_hint) TextView mMissCallPromptsView;//来电提示
    @BindView(R.id.message_stat) TextView mLeaveMsgPromptsView;//未读的留言数
    @BindView(R.id.tv_msg) TextView mUnReadMsgPromptsView;//提醒消息

    @BindView(R.id.grid_layout) GridLayout mGridLayout;
    @BindView(R.id.linear_permission) LinearLayout mLinearLayout;
    @BindView(R.id.tv_permission_prompt) TextView mTvPermissionPrompt;

    private final int fontSizeSmall = 32;
    private final int fontSizeLarge = 40;

    public static VideoFragment newInstance(Bundle args) {
        VideoFragment fragment = new VideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_call, container, false);
        ButterKnife.bind(this, view);
        callEnabled = true;
        initialLoad = true;
        mScrollView.getViewTreeObserver().addOnScrollChangedListener(() -> updateShadow());
        return view;
    }

    private void updateShadow() {
        int scrollY = mScrollView.getScrollY();
        mShadowView.setVisibility(scrollY == 0 ? View.INVISIBLE : View.VISIBLE);
        ((MainActivity) getActivity()).setShadeVisible(scrollY == 0);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            presenter.play();
            //其他窗口可以更新通知提示的状态
            if (PermissionChecker.getInstance().isNotificationEnabled(AppApplication.getApp())) {
                mTvPermissionPrompt.setVisibility(View.INVISIBLE);
            } else {
                mTvPermissionPrompt.setVisibility(View.VISIBLE);
            }
        }
    }

    private long loadUnReadLeaveMsg() {
        long leaveMsgCount;
        if (initialLoad || !MsgRegistManager.getInstance().isLoggedIn()) {//第一次加载
            initialLoad = false;
            leaveMsgCount = Long.parseLong(SharedPrefsUtil.getValue(getContext(), unReadLeaveMsgKey,
                    0L).toString());
        } else {
            MsgSendManager msgSendManager = new MsgSendManager(1,
                    PrefsProvider.getPrefs().accountId().get());
            leaveMsgCount = msgSendManager.getUnreadCount();
        }
        return leaveMsgCount;
    }

    private void refreshLeaveMsgPrompts() {
        unReadLeaveMsgCount = loadUnReadLeaveMsg();
        mLeaveMsgPromptsView.setVisibility(unReadLeaveMsgCount > 0 ? View.VISIBLE : View.GONE);
        mLeaveMsgPromptsView.setText(formatBadgeCount(unReadLeaveMsgCount));
        refreshBadges();
    }

    private void refreshBadges() {
        updateMainBadge();
        updateMessageTotal();
    }

    private void updateMainBadge() {
        boolean hasUnRead = unReadLeaveMsgCount != 0 || missCallCount != 0 || unReadNoticeCount != 0;
        ((MainActivity) getActivity()).setBadgeHidden(!hasUnRead);
    }

    private void updateMessageTotal() {
        int total = (int) unReadLeaveMsgCount + missCallCount;
        BadgeUtils.getInstance().setCount(total);
    }

    @OnClick(R.id.layout_phone_record)
    void callRecords() {
        RobotReactNativeActivity.start(getActivity(), "CallRecords");
        presenter.showTitle(PrefsProvider.getPrefs().robotSn().get());
        ReportHelper.reportAction(getPageName(),
                AppContext.getContext().getString(R.string.call_record));
    }

    @OnClick(R.id.tv_message_board)
    void messageBoard() {
        if (MsgRegistManager.getInstance().isLoggedIn()) {
            MessageBoardActivity.start(getContext());
        } else {
            showToast(getContext().getResources().getString(R.string.toast_no_network));
        }
        ReportHelper.reportAction(getPageName(),
                AppContext.getContext().getString(R.string.message_record));
    }

    @OnClick(R.id.tv_voice_record)
    void voiceRecord() {
        QueryHistoryActivity.start(getContext());
        ReportHelper.reportAction(getPageName(),
                AppContext.getContext().getString(R.string.voice_record));
    }

    @OnClick(R.id.fl_msg)
    public void onMsgCenterPage() {
        MessagesActivity.start(getContext());
        ReportHelper.reportAction(getPageName(),
                AppContext.getContext().getString(R.string.message_center));
    }

    @OnClick(R.id.tv_robot_settings)
    void robotSettings() {
        RobotSettingsActivity.start(getContext());
        ReportHelper.reportAction(getPageName(),
                AppContext.getContext().getString(R.string.parent_control));
    }
    @OnClick(R.id.tv_permission_prompt)
    void goTopenPermission() {
        BrowserActivity.startWithBtTag(getContext(), AppContext.getContext().getString(R.string.open_setting),
                "http://kid-dev.example/h5/grow/#/help?&mobile=" +
                        PermissionChecker.getInstance().getManufacturer(), "extra_notice");
    }
    @OnClick(R.id.tv_monitor)
    void monitor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!PermissionChecker.getInstance().checkPermissions(getActivity())) {
                return;
            }
        }
        if (callEnabled) {
            callType = 1;
            if (checkNetworkForCall()) {
                MonitorActivity.start(getContext());
                ReportHelper.reportAction(getPageName(),
                        AppContext.getContext().getString(R.string.video_monitor));
            }
        }
    }

    @OnClick(R.id.tv_video_chat)
    void videoChat() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!PermissionChecker.getInstance().checkPermissions(getActivity())) {
                return;
            }
        }
        if (callEnabled) {
            callType = 2;
            if (checkNetworkForCall()) {
                startChat();
                ReportHelper.reportAction(getPageName(),
                        AppContext.getContext().getString(R.string.video_call));
            }
        }
    }

    private void startChat() {
        ChatActivity.start(getContext(), PrefsProvider.getPrefs().robotSn().get());
    }

    private boolean checkNetworkForCall() {
        if (NetworkUtils.isNetworkConnected(getContext())) {
            if (NetworkUtils.isMobileConnected(getContext())
                    && !NetworkUtils.isWifiConnected(getContext())) {
                networkDialog = RobotDialog
                        .newInstance(getContext().getResources().getString
                                (R.string.hint_network_mobile));
                networkDialog.setPositiveText(getContext().getResources().getString
                        (R.string.btn_text_open));
                networkDialog.setPositiveTextColor(getResources().getColor(R.color.color_main_text));
                networkDialog.setPositiveBackground(R.drawable.selector_btn_negative);
                networkDialog.setPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callType == 2) {
                            startChat();
                        } else {
                            MonitorActivity.start(getContext());
                        }
                        networkDialog.dismiss();
                    }
                });
                networkDialog.show(getFragmentManager(), "");
            } else {
                return true;
            }
        } else {
            showToast(getContext().getResources().getString(R.string.toast_no_network));
        }
        return false;
    }

    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void setVolume(int volume) {
        if (getContext() == null) {
            return;
        }
        mTvContent.setTextColor(getResources().getColor(volume));
    }

    @Override
    public void setMuted(boolean available) {
        monitorAvailable = available;
        updateMonitorButton();
    }

    private void updateMonitorButton() {
        boolean enabled = monitorAvailable && callEnabled;
        mMonitorView.setEnabled(enabled);
        mMonitorView.setTextColor(enabled ? Color.WHITE : Color.parseColor("#FFC6CDD3"));
        mMonitorView.setBackgroundResource(enabled ? R.drawable.shape_go_home_see : R.drawable
                .shape_video_error);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        presenter = new MonitorPresenter();
        presenter.bindPlayer(this);
        presenter.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshLeaveMsgPrompts();
        presenter.play();
        mGridLayout.requestLayout();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.stop();
        saveUnreadCounts();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(timeTask);
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.next();
            presenter = null;
        }
    }

    @Override
    public void setSource(String source) {
        if (getContext() == null) {
            return;
        }
        mTvContent.setText(source);
    }

    @Override
    public void updateProgress(long seconds, int timeType) {
        Log.d("VideoFragment", "updateTime: " + seconds);
        handler.removeCallbacks(timeTask);
        elapsedSeconds = seconds;
        this.timeType = timeType;
        updateTimeText();
    }

    @Override
    public void setPlaying(boolean playing) {
        if (getContext() == null) {
            return;
        }
        callEnabled = playing;
        updateChatButton();
        updateMonitorButton();
    }

    private void updateChatButton() {
        mChatView.setEnabled(callEnabled);
        mChatView.setTextColor(callEnabled ? Color.WHITE : Color.parseColor("#FFC6CDD3"));
        mChatView.setBackgroundResource(callEnabled ? R.drawable.shape_video_call : R.drawable
                .shape_video_error);
    }

    @Override
    public void setProgress(int progress) {
        mIvPicture.setImageResource(progress);
    }

    @Override
    public void setError(String content) {
        jp.wasabeef.glide.transformations.RoundedCornersTransformation transformation =
                new jp.wasabeef.glide.transformations.RoundedCornersTransformation(DisplayUtils.dpToPx(12f), 0);
        GlideHelper.with(AppContext.getContext())
                .load(content)
                .transform(new MultiTransformation(new CenterCrop(), transformation))
                .into(mIvPicture);
    }

    @Override
    public void setLoading(boolean loading) {
        if (getContext() == null) {
            return;
        }
        if (loading) {
            mTvTime.setVisibility(View.VISIBLE);
        } else {
            mTvTime.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setDuration(int duration) {
        if (getContext() == null) {
            return;
        }
        if (duration == -1) {
            mViewAnimator.setVisibility(View.INVISIBLE);
        } else {
            mViewAnimator.setVisibility(View.VISIBLE);
            mViewAnimator.setDisplayedChild(duration);
        }
    }

    private void updateTimeText() {
        String timeStr = TimeUtils.formatHourMinute(elapsedSeconds);
        switch (timeType) {
            case 1:
                mTvTime.setText("已视频" + timeStr);
                break;
            case 2:
                mTvTime.setText("已监控" + timeStr);
                break;
            case 3:
                mTvTime.setText("已使用" + timeStr);
                break;
            default:
                mTvTime.setText("");
                break;
        }
        handler.postDelayed(timeTask, 1000);
    }

    private class TimeTask implements Runnable {
        @Override
        public void run() {
            elapsedSeconds++;
            updateTimeText();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void rsnChange(RobotChangedEvent event) {
        if (presenter != null) {
            presenter.previous();
        }
        mMissCallPromptsView.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void missCallChange(VcallSummaryEvent event) {
        missCallCount = event.getSummaryCount();
        mMissCallPromptsView.setVisibility(missCallCount > 0 ? View.VISIBLE : View.GONE);
        if (missCallCount != 0) {
            mMissCallPromptsView.setText(formatBadgeCount(missCallCount));
        }
        refreshBadges();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMessageUpgrade(CountEvent countEvent) {
        if (countEvent != null) {
            unReadNoticeCount = countEvent.getCount();
            mUnReadMsgPromptsView.setVisibility(unReadNoticeCount > 0 ? View.VISIBLE : View.GONE);
            mUnReadMsgPromptsView.setText(formatBadgeCount(unReadNoticeCount));
        }
        refreshBadges();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newMessage(SwitchFamilyEvent event) {
        refreshLeaveMsgPrompts();
    }

    @Override
    public String getPageName() {
        return AppContext.getContext().getString(R.string.page_interaction);
    }

    private String formatBadgeCount(long badgeCount) {
        String result;
        if (badgeCount > maxBadgeCount) {
            result = String.valueOf(maxBadgeCount + "+");
        } else {
            result = String.valueOf(badgeCount);
        }
        return result;
    }

    private void saveUnreadCounts() {
        SharedPrefsUtil.putValue(getContext(), unReadLeaveMsgKey, unReadLeaveMsgCount);
        SharedPrefsUtil.putValue(getContext(), "unReadNoticeMsg", unReadNoticeCount);
        SharedPrefsUtil.putValue(getContext(), "unReadCallMsg", missCallCount);
    }
}
