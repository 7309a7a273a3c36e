/*
 * Screen for an incoming video call. While ringing it shows the caller's avatar in portrait with
 * answer and hang-up buttons. Once the presenter reports the call as connected, it switches to
 * landscape: the remote video fills the large frame, the local camera sits in a small frame, and a
 * set of call controls appears. Each button click is reported and then forwarded to a
 * CalledContract presenter created in newInstance, and the presenter answers through the
 * CalledView methods. One Handler drives two one-second tickers, for call duration and recording
 * time, and onDestroy stops both and ends the call.
 */
package com.qualefen.robotkidmobile.video.called;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.qualefen.common.base.BaseVideoFragment;
import com.qualefen.common.bean.ErrorResponse;
import com.qualefen.common.report.ReportHelper;
import com.qualefen.common.util.ActivityUtils;
import com.qualefen.common.util.AppContext;
import com.qualefen.common.util.TimeUtils;
import com.qualefen.common.util.ToastUtils;
import com.qualefen.robotkidmobile.AppApplication;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.util.ErrorToaster;
import com.qualefen.robotkidmobile.util.PermissionChecker;
import com.qualefen.robotkidmobile.util.ToastUtil;
import com.qualefen.robotkidmobile.video.ChatActivity;
import com.qualefen.robotkidmobile.video.ScaleAnimUtils;
import com.qualefen.robotkidmobile.video.ViewUtils;
import com.qualefen.robotkidmobile.video.VisibilityHandler;
import com.qualefen.videocall.lib.view.DragTouchListener;
import com.qualefen.videocall.lib.view.VideoTouchView;
import com.airbnb.lottie.LottieAnimationView;

import java.util.ArrayList;
import java.util.List;

public class CalledFragment extends BaseVideoFragment implements CalledContract.CalledView {

    @BindView(R.id.ViewAnimator)
    ViewAnimator mViewAnimator;
    @BindView(R.id.iv_hangup)
    ImageView mIvHangup;
    @BindView(R.id.frame_main_out)
    FrameLayout mFrameMain;
    @BindView(R.id.frame_move_out)
    FrameLayout mFrameMove;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.iv_microphone)
    ImageView mIvMicrophone;
    @BindView(R.id.iv_volume)
    ImageView mIvVolume;
    @BindView(R.id.iv_video_record)
    ImageView mIvVideoRecord;
    @BindView(R.id.layout_record_time)
    LinearLayout mLayoutRecordTime;
    @BindView(R.id.tv_record_time)
    TextView mTvRecordTime;
    @BindView(R.id.animation_view)
    LottieAnimationView mAvatarAnimaView;
    @BindView(R.id.layout_btn)
    LinearLayout mLayoutBtn;
    @BindView(R.id.iv_camera)
    ImageView mIvCamera;

    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.ll_answer)
    LinearLayout mLLAnswer;
    @BindView(R.id.ll_hangup)
    LinearLayout mLLHangup;
    @BindView(R.id.touch_view)
    VideoTouchView mVideoTouchView;
    @BindView(R.id.tv_duration)
    TextView mTvDuration;

    /**
     * Created in newInstance rather than in a lifecycle callback, so the call session, ringtone
     * and vibration start as soon as the fragment object exists.
     */
    private CalledContract.CalledPresenter presenter;

    private boolean microphoneOff = false;
    private boolean volumeOff = false;
    private boolean recording = false;
    private boolean answered = false;

    /**
     * Seconds shown by the record timer; reset to zero when recording stops, so each new recording
     * shows 1 on its first tick.
     */
    private int recordSeconds = 0;
    /**
     * Never reset; counts every DurationRunnable tick from the moment the call is answered.
     */
    private int durationSeconds = 0;

    private Unbinder unbinder;
    /**
     * Null until onCallAnswered builds it, which is why the outer-click listener and onDestroy
     * check it before use.
     */
    private VisibilityHandler controls;

    /**
     * Bound to the looper of the thread that creates the fragment; both tickers post to it and
     * write TextViews from there.
     */
    private Handler handler = new Handler();
    private RecordTimeRunnable recordTimeRunnable = new RecordTimeRunnable();
    private DurationRunnable durationRunnable = new DurationRunnable();
    private DragTouchListener videoView;

    /**
     * Builds the fragment with an empty argument bundle and creates the presenter immediately from
     * the launching intent, so call setup runs before the fragment is attached to any activity.
     */
    public static CalledFragment newInstance(Intent intent) {
        Log.d("CalledFragment", "newInstance");
        CalledFragment fragment = new CalledFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        fragment.initPresenter(intent);
        return fragment;
    }

    private void initPresenter(Intent intent) {
        presenter = new CalledPresenterImpl(this, intent);
        videoView = new DragTouchListener();
        waitIncomingVideoCall();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ringing screen is locked to portrait; onCallAnswered switches to landscape later.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d("CalledFragment", "onCreateView");
        View view = inflater.inflate(R.layout.fragment_called, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The touch view's outer-click callback toggles the call controls; before the call is
        // answered controls is null, so these taps do nothing.
        mVideoTouchView.setOnClickOuterListener(new VideoTouchView.OnClickOuterListener() {
            @Override
            public void onClickOuter() {
                if (controls != null) {
                    controls.toggleShow();
                }
            }
        });
        return view;
    }

    // 加载本地推流画面到小窗
    @Override
    public void loadPushView(View view) {
        Log.d("CalledFragment", "loadPushView");
        //绑定相机回调
        ((ChatActivity) getActivity()).registerCameraCallback();
        // A View can have only one parent, so the preview is detached from any earlier container
        // first; otherwise addView would throw IllegalStateException.
        ViewUtils.removeFromParent(view);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mFrameMove.addView(view, lp);
        // Hands the small frame to the touch view as the local-video container; the large frame is
        // handed over later in onCallAnswered.
        mVideoTouchView.setPusherView(mFrameMove);
    }

    // 查看另一个人
    @Override
    public void addPlayerView(View view) {
        // The remote video fills the large frame. Unlike loadPushView, the view is not detached
        // from an earlier parent first, so it has to arrive without one.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mFrameMain.addView(view, lp);
    }

    // 显示弹窗
    @Override
    public void showToast(String reason) {
        // The toast is skipped once the activity is gone, covering presenter callbacks that come
        // in after the screen has closed.
        if (ActivityUtils.isActivityAlive(getActivity())) {
            ToastUtil.showToast(reason);
        }
    }

    // 显示错误并退出
    @Override
    public void showError(ErrorResponse error) {
        // Reports the error through the application context, which outlives the activity, and then
        // closes the screen the same way a remote disconnect does.
        ErrorToaster.showError(AppApplication.getApp(), error);
        finishCall();
    }

    // 退出视频通话
    @Override
    public void finishCall() {
        // An active recording is stopped first, so the presenter closes it before the activity
        // finishes.
        if (recording) {
            presenter.stopRecord();
        }
        if (ActivityUtils.isActivityAlive(getActivity())) {
            getActivity().finish();
        }
    }

    // 接通视频通话
    @Override
    public void onCallAnswered() {
        // Second and later connect events return here, so the duration ticker and the
        // VisibilityHandler are only set up once.
        if (answered) {
            return;
        }
        startIncomingVideoCall();
        answered = true;
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Moves the ViewAnimator from its default child 0 to child 1 and stops the ringing avatar
        // animation.
        mViewAnimator.setDisplayedChild(1);
        mAvatarAnimaView.cancelAnimation();

        // This local list shadows the field of the same name. It holds the views the
        // VisibilityHandler shows and hides together; the record-time layout and record button are
        // passed to it separately.
        List<View> controls = new ArrayList<>();
        controls.add(mLayoutBtn);
        controls.add(mIvCamera);
        controls.add(mIvHangup);
        controls.add(mTvDuration);
        this.controls = new VisibilityHandler(controls, mLayoutRecordTime, mIvVideoRecord);

        mVideoTouchView.setPlayerView(mFrameMain);
        mVideoTouchView.setCanSwitch(true); // 可以切换大小窗
        // 开始显示时间
        handler.post(durationRunnable);
    }

    // 显示拍照结果
    @Override
    public void showCameraIcon(Drawable drawable) {
        ScaleAnimUtils.animateIn(mIvCamera, drawable, R.drawable.bg_btn_video);
    }

    // 显示录像
    @Override
    public void playVideoRecordAnimation(final Drawable drawable) {
        Log.d("CalledFragment", "playVideoRecordAnimation: ");
        if (ActivityUtils.isActivityAlive(getActivity())) {
            // Posts to the UI thread, so the animation runs there whatever thread delivered the
            // recording callback.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ScaleAnimUtils.animateOut(mIvVideoRecord, drawable, R.drawable.bg_btn_video_record);
                }
            });
        }
    }

    // 显示网络波动
    @Override
    public void showPoorNetwork(boolean poorNetwork) {
        ToastUtil.showToast(AppContext.getContext().getResources().getString(R.string.network_poor));
    }

    @OnClick({R.id.iv_hangup, R.id.ll_hangup})
    public void hangupClick() {
        // Both the in-call hang-up icon and the ringing hang-up button land here. The presenter
        // sends the disconnect (reject before answering, hangup after) and shows the end toast,
        // then the screen closes.
        ReportHelper.reportAction(getPageName(), AppContext.getContext().getString(R.string.quit));
        presenter.hangupCall();
        finishCall();
    }

    @OnClick(R.id.ll_answer)
    public void answerClick() {
        // On API 23 and later, the click is dropped until the runtime permissions are granted.
        // Below 23 permissions come with the install, so an unusable camera only produces a toast
        // and the call is still connected.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!PermissionChecker.getInstance().checkPermissions(getActivity())) {
                //权限未开启
                return;
            }
        } else {
            //6.0以下默认有相机权限
            if (!PermissionChecker.getInstance().isCameraAvailable()) {
                //权限不可用，提示
                ToastUtils.showToast("功能异常,请打开相机、录音、存储权限");
            }
        }
        connectCall();
    }

    /**
     * Accepts the call and hides both ringing buttons so they cannot be pressed again. The layout
     * stays on the ringing child until the presenter's connect event calls onCallAnswered.
     */
    void connectCall() {
        ReportHelper.reportAction(getPageName(), AppContext.getContext().getString(R.string.get_through));
        presenter.acceptCall();
        mTvName.setText("正在连接");
        mLLAnswer.setVisibility(View.GONE);
        mLLHangup.setVisibility(View.GONE);
    }

    @OnClick(R.id.iv_microphone)
    public void microphoneClick() {
        ReportHelper.reportAction(getPageName(), AppContext.getContext().getString(R.string.ban_mai));
        // Flips the local state, updates the icon, then passes the new state to the presenter.
        // show() acts on the VisibilityHandler built in onCallAnswered.
        microphoneOff = !microphoneOff;
        Log.d("CalledFragment", "microphoneClick: " + microphoneOff);
        if (microphoneOff) {
            mIvMicrophone.setImageResource(R.mipmap.icon_microphone_off);
        } else {
            mIvMicrophone.setImageResource(R.mipmap.icon_microphone);
        }
        presenter.setMicMuted(microphoneOff);
        controls.show();
    }

    @OnClick(R.id.iv_volume)
    public void volimeClick() {
        ReportHelper.reportAction(getPageName(), AppContext.getContext().getString(R.string.mute));
        volumeOff = !volumeOff;
        Log.d("CalledFragment", "volimeClick: " + volumeOff);
        if (volumeOff) {
            mIvVolume.setImageResource(R.mipmap.icon_volume_off);
        } else {
            mIvVolume.setImageResource(R.mipmap.icon_volume);
        }
        presenter.setVolumeMuted(volumeOff);
        controls.show();
    }

    @OnClick(R.id.iv_switch_camera)
    public void switchCameraClick() {
        ReportHelper.reportAction(getPageName(), AppContext.getContext().getString(R.string.reverse_camera));
        presenter.switchCamera();
        controls.show();
    }

    @OnClick(R.id.iv_video_record)
    public void videoRecordClick() {
        ReportHelper.reportAction(getPageName(), AppContext.getContext().getString(R.string.take_video));
        // The button's activated state and the recording flag flip together, and the controls are
        // pinned for exactly as long as recording is true.
        mIvVideoRecord.setActivated(!mIvVideoRecord.isActivated());
        recording = !recording;
        controls.show();
        controls.setPinned(recording);
        if (recording) {
            mLayoutRecordTime.setVisibility(View.VISIBLE);
            // The label restarts at 00:00, and the first tick comes one second later showing the
            // value for 1.
            mTvRecordTime.setText("00:00");
            startRecordTimer();
            presenter.startRecord();
        } else {
            mLayoutRecordTime.setVisibility(View.GONE);
            // Removing the queued tick matters. Without it, that tick would still run once after
            // the reset below and move recordSeconds from 0 to 1, so the next recording's first
            // tick would show 2.
            handler.removeCallbacks(recordTimeRunnable);
            presenter.stopRecord();
            recordSeconds = 0;
        }
    }

    @OnClick(R.id.iv_camera)
    public void cameraClick() {
        ReportHelper.reportAction(getPageName(), AppContext.getContext().getString(R.string.take_photo));
        presenter.takePhoto();
        controls.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the call session, ringtone and vibration through the presenter, then unbinds the
        // views and removes both tickers. This way no queued tick writes to a TextView field that
        // unbind has set to null.
        presenter.stopCall();
        unbinder.unbind();
        if (controls != null) {
            controls.cancelTimers();
        }
        handler.removeCallbacks(durationRunnable);
        handler.removeCallbacks(recordTimeRunnable);
    }

    private void startRecordTimer() {
        handler.postDelayed(recordTimeRunnable, 1000);
    }

    @Override
    public void showAvatar(String gender) {
        //default gender is girl
        if (!TextUtils.isEmpty(gender) && gender.equals("1")) {
            mIvIcon.setImageResource(R.drawable.avatar_boy);
        } else {
            mIvIcon.setImageResource(R.drawable.avatar_girl);
        }
    }

    /**
     * Re-posts itself one second later only while recording is true, so a tick that runs after
     * recording stops updates the label once and ends the chain.
     */
    private class RecordTimeRunnable implements Runnable {
        @Override
        public void run() {
            recordSeconds++;
            mTvRecordTime.setText(TimeUtils.formatClock(recordSeconds));

            // 如果录制状态还是true,每秒递增一次
            if (recording) {
                startRecordTimer();
            }
        }
    }

    /**
     * Unlike the record ticker, this one re-posts unconditionally; only removeCallbacks in
     * onDestroy ends it.
     */
    private class DurationRunnable implements Runnable {
        @Override
        public void run() {
            durationSeconds++;
            mTvDuration.setText(TimeUtils.formatClock(durationSeconds));

            handler.postDelayed(durationRunnable, 1000);
        }
    }
}
