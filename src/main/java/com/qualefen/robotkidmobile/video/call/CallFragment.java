/*
 * Screen for an outgoing video call. newInstance builds the fragment and its CallController at
 * once, so the call is placed and ringing before any view exists. Controller callbacks later
 * attach the local preview to the small frame and the remote video to the big frame. When onPull
 * reaches answerCall, the layout switches, a VisibilityHandler is created over the call controls,
 * and the call clock starts. Click handlers flip local state, update icons, forward to the
 * controller and restart the auto-hide. onDestroy releases the controller and removes every
 * pending timer.
 */
package com.qualefen.robotkidmobile.video.call;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.qualefen.common.util.ScreenUtils;
import com.qualefen.common.util.TimeUtils;
import com.qualefen.common.util.ToastUtils;
import com.qualefen.robotkidmobile.AppApplication;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.util.ErrorToaster;
import com.qualefen.robotkidmobile.util.PermissionChecker;
import com.qualefen.robotkidmobile.util.ToastUtil;
import com.qualefen.robotkidmobile.video.ChatActivity;
import com.qualefen.robotkidmobile.video.ScaleAnimUtils;
import com.qualefen.robotkidmobile.video.VisibilityHandler;
import com.qualefen.robotkidmobile.video.ViewUtils;
import com.qualefen.videocall.lib.view.VideoTouchView;
import com.airbnb.lottie.LottieAnimationView;

import java.util.ArrayList;
import java.util.List;

public class CallFragment extends BaseVideoFragment implements CallContracts.CallView{

    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.frame_main_out)
    FrameLayout mBigFrame;
    @BindView(R.id.frame_move_out)
    FrameLayout mSmallFrame;
    @BindView(R.id.view_animator)
    ViewAnimator mViewAnimator;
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
    @BindView(R.id.iv_hangup)
    ImageView mIvHangUp;
    @BindView(R.id.back_bg)
    View mBackBg;
    @BindView(R.id.touch_view)
    VideoTouchView mVideoTouchView;
    @BindView(R.id.tv_duration)
    TextView mTvDuration;

    private Unbinder unbinder;

    /**
     * Each flag holds the screen's copy of a toggle; every click flips one flag and passes the new
     * value to the controller.
     */
    private boolean micMuted = false;
    private boolean volumeMuted = false;
    private boolean recording = false;

    /**
     * Guards answerCall so the layout switch, the VisibilityHandler and the call clock are set up
     * only once.
     */
    private boolean answered = false;
    private int recordSeconds = 0;
    private int callSeconds = 0;
    private RecordTimer recordTimer = new RecordTimer();
    private CallTimer callTimer = new CallTimer();

    /**
     * Built with the no-argument constructor, so both timers run on the looper of the thread that
     * constructs the fragment. The same instance posts and removes them.
     */
    private Handler handler = new Handler();
    /**
     * Stays null until answerCall runs.
     */
    private VisibilityHandler visibilityHandler;

    private CallController callController;

    private class CallTimer implements Runnable {

        @Override
        public void run() {
            // answerCall posts this with no delay, so the display reads 1 at once and 2 one second
            // later. It then reposts itself every 1000 ms until onDestroy removes it.
            callSeconds++;
            Log.d("CallFragment", "run: " + callSeconds);
            mTvDuration.setText(TimeUtils.formatClock(callSeconds));
            handler.postDelayed(callTimer, 1000);
        }
    }

    public static CallFragment newInstance(String talker) {
        CallFragment callFragment = new CallFragment();
        // The arguments bundle stays empty, because talker goes straight to the controller.
        callFragment.setArguments(new Bundle());
        callFragment.initController(talker);
        return callFragment;
    }

    private void initController(String talker){
        callController = new CallController(this, talker);
        waitOutgoingVideoCall();

        // This only warns; the call goes ahead even when the camera check fails.
        if(! PermissionChecker.getInstance().isCameraAvailable()) {
            ToastUtils.showToast("功能异常,请打开相机、录音、存储权限");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_call, container, false);
        unbinder = ButterKnife.bind(this, root);
        mVideoTouchView.setOnClickOuterListener(new VideoTouchView.OnClickOuterListener() {
            @Override
            public void onClickOuter() {
                // Taps outside the movable preview toggle the controls, but only once answerCall
                // has created the handler.
                if (visibilityHandler!=null){
                    visibilityHandler.toggleShow();
                }
            }
        });
        int height = ScreenUtils.getScreenHeight(getContext());
        int width = ScreenUtils.getScreenWidth(getContext());
        // The touch view is sized to the screen width and height that ScreenUtils reports.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        mVideoTouchView.setLayoutParams(params);
        return root;
    }

    /**
     * Bound to both hangup buttons. It hangs up through the controller and then also calls
     * finishCall here, which acts only while the activity is alive.
     */
    @OnClick({R.id.iv_hangup, R.id.iv_hangup_wait})
    public void hangupClick() {
        ReportHelper.reportAction(getPageName(), AppContext.getContext().getString(R.string.quit));
        Log.d("CallFragment", "hangupClick");
        callController.hangup();
        finishCall();
    }

    @OnClick(R.id.iv_microphone)
    public void microphoneClick() {
        ReportHelper.reportAction(getPageName(), AppContext.getContext().getString(R.string.ban_mai));
        micMuted = !micMuted;
        Log.d("CallFragment", "microphoneClick: " + micMuted);
        if (micMuted) {
            mIvMicrophone.setImageResource(R.mipmap.icon_microphone_off);
        } else {
            mIvMicrophone.setImageResource(R.mipmap.icon_microphone);
        }
        callController.setMicMuted(micMuted);
        // Restarts the two-second auto-hide so the controls stay up after the tap. This relies on
        // answerCall having created visibilityHandler.
        visibilityHandler.show();
    }

    @OnClick(R.id.iv_volume)
    public void volimeClick() {
        ReportHelper.reportAction(getPageName(), AppContext.getContext().getString(R.string.mute));
        volumeMuted = !volumeMuted;
        Log.d("CallFragment", "volimeClick: " + mIvVolume);
        if (volumeMuted) {
            mIvVolume.setImageResource(R.mipmap.icon_volume_off);
        } else {
            mIvVolume.setImageResource(R.mipmap.icon_volume);
        }
        callController.setSpeakerMuted(volumeMuted);
        visibilityHandler.show();
    }

    @OnClick(R.id.iv_switch_camera)
    public void switchCameraClick() {
        ReportHelper.reportAction(getPageName(), AppContext.getContext().getString(R.string.reverse_camera));
        callController.switchCamera();
        visibilityHandler.show();
    }

    @OnClick(R.id.iv_video_record)
    public void videoRecordClick() {
        ReportHelper.reportAction(getPageName(), AppContext.getContext().getString(R.string.take_video));
        // The activated state sets the record button's look and mirrors recording.
        mIvVideoRecord.setActivated(!mIvVideoRecord.isActivated());
        recording = !recording;
        visibilityHandler.show();
        // Pinning while recording keeps the record button and timer on screen through auto-hide.
        // Unpinning lets updateControls hide the timer again.
        visibilityHandler.setPinned(recording);
        if (recording) {
            mLayoutRecordTime.setVisibility(View.VISIBLE);
            // The timer shows 00:00 immediately, and the first tick one second later sets
            // recordSeconds to 1.
            mTvRecordTime.setText("00:00");
            startRecordTimer();
            callController.startRecording();
        } else {
            // The count is reset and the pending tick cancelled on stop, so the next recording
            // counts from zero.
            recordSeconds = 0;
            handler.removeCallbacks(recordTimer);
            mLayoutRecordTime.setVisibility(View.GONE);
            callController.stopRecording();
        }
    }

    @OnClick(R.id.iv_camera)
    public void cameraClick() {
        ReportHelper.reportAction(getPageName(), AppContext.getContext().getString(R.string.take_photo));
        callController.takePhoto();
        visibilityHandler.show();
    }

    private void startRecordTimer() {
        handler.postDelayed(recordTimer, 1000);
    }

    private class RecordTimer implements Runnable {

        @Override
        public void run() {
            recordSeconds++;
            mTvRecordTime.setText(TimeUtils.formatClock(recordSeconds));
            // Reposts only while recording, so a tick that runs after stop does not schedule
            // another.
            if (recording) {
                startRecordTimer();
            }
        }
    }

    @Override
    public void attachPusherView(View view){
        ((ChatActivity) getActivity()).registerCameraCallback();
        // A View can have only one parent, so the preview is detached from any earlier container
        // before it is added to the small frame.
        ViewUtils.removeFromParent(view);
        FrameLayout.LayoutParams linearParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mSmallFrame.addView(view, linearParams);
        // Gives the touch view the small frame as the movable preview. The big frame is handed
        // over only in answerCall.
        mVideoTouchView.setPusherView(mSmallFrame);
    }

    @Override
    public void attachPlayerView(View view) {
        FrameLayout.LayoutParams linearParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mBigFrame.addView(view, linearParams);
    }

    @Override
    public void showToast(String message){
        // Toasts from session callbacks are dropped once ActivityUtils reports the activity is no
        // longer alive.
        if (ActivityUtils.isActivityAlive(getActivity())) {
            ToastUtil.showToast(message);
        }
    }

    @Override
    public void onError(ErrorResponse errorResponse) {
        ErrorToaster.showError(AppApplication.getApp(), errorResponse);
        // Any session error shows its message and then closes the call screen.
        finishCall();
    }

    @Override
    public void finishCall() {
        if (ActivityUtils.isActivityAlive(getActivity())) {
            getActivity().finish();
        }
    }

    @Override
    public void answerCall() {

        if (answered) {
            return;
        }
        startVideoCall();
        answered = true;
        Log.d("CallFragment", "answer");
        // Child 1 is the layout shown after answer, and the waiting avatar animation is stopped.
        mViewAnimator.setDisplayedChild(1);
        mAvatarAnimaView.cancelAnimation();
        // These controls hide and show together. The record timer and record button are passed
        // separately so that pinning can keep them visible.
        List<View> views = new ArrayList<>();
        views.add(mLayoutBtn);
        views.add(mIvCamera);
        views.add(mIvHangUp);
        views.add(mTvDuration);
        visibilityHandler = new VisibilityHandler(views, mLayoutRecordTime, mIvVideoRecord);
        mVideoTouchView.setPlayerView(mBigFrame);
        // Swapping the two frames is enabled only after answer.
        mVideoTouchView.setCanSwitch(true);
        handler.post(callTimer);
    }

    @Override
    public void showCameraIcon(Drawable pic) {
        ScaleAnimUtils.animateIn(mIvCamera, pic, R.drawable.bg_btn_video);
    }

    @Override
    public void playRecordAnimation(final Drawable pic) {
        Log.d("CallFragment", "playVideoRecordAnimation: " );
        if (ActivityUtils.isActivityAlive(getActivity())) {
            // Runs the animation through runOnUiThread, and only while the activity is alive.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ScaleAnimUtils.animateOut(mIvVideoRecord, pic, R.drawable.bg_btn_video_record);
                }
            });

        }
    }

    @Override
    public void onNetworkPoor(boolean poor) {
        // Only the poor case shows a message; a false value is ignored.
        if (!poor) {
            return;
        }
        ToastUtil.showToast(AppContext.getContext().getResources().getString(R.string.network_poor));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing the controller ends the session and plays the hang-up sound.
        callController.release();
        unbinder.unbind();
        if(visibilityHandler != null) {
            visibilityHandler.cancelTimers();
        }
        // Removes both timers so that no later tick writes to the text views that unbind has just
        // cleared.
        handler.removeCallbacks(callTimer);
        handler.removeCallbacks(recordTimer);
    }
}
