/*
 * Runs the live monitor video screen, with controls for muting, recording, taking a photo,
 * switching to a video chat and moving between a portrait layout and a full-screen landscape
 * layout. As the MonitorView, it receives the player view, icons, errors and picture-share
 * requests from the presenter created in onCreate, and its click handlers forward user actions
 * back to that presenter. The flags ready, muted, recording and chatOpened are shared by the
 * lifecycle methods and handlers, and no control acts until showPlayer sets ready. One Handler
 * runs a one-second recording clock and a ten-second finish timer that onStop posts and onResume
 * cancels.
 */
package com.qualefen.robotkidmobile.video.monitor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualefen.common.base.BaseActivity;
import com.qualefen.common.bean.ErrorResponse;
import com.qualefen.common.event.NetworkStatusEvent;
import com.qualefen.common.report.ReportHelper;
import com.qualefen.common.util.ActivityUtils;
import com.qualefen.common.util.AppContext;
import com.qualefen.common.util.NetworkUtils;
import com.qualefen.common.util.SystemUtils;
import com.qualefen.common.util.TimeUtils;
import com.qualefen.data.prefs.PrefsProvider;
import com.qualefen.robotkidmobile.AppApplication;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.util.AnimationUtil;
import com.qualefen.robotkidmobile.util.ErrorToaster;
import com.qualefen.robotkidmobile.util.ToastUtil;
import com.qualefen.robotkidmobile.video.ChatActivity;
import com.qualefen.robotkidmobile.video.ScaleAnimUtils;
import com.qualefen.robotkidmobile.video.VisibilityHandler;
import com.qualefen.robotkidmobile.widget.MonitorLayout;
import com.qualefen.robotkidmobile.widget.PictureShareDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MonitorActivity extends BaseActivity implements MonitorContract.MonitorView {
    @BindView(R.id.frame_content)
    MonitorLayout mFrameContent;
    @BindView(R.id.view_animator)
    ViewAnimator mViewAnimator;
    @BindView(R.id.iv_volume)
    ImageView mIvVolume;
    @BindView(R.id.iv_volume_zoom_out)
    ImageView mIvVolumeZoomOut;
    @BindView(R.id.iv_video_record)
    ImageView mIvVideoRecord;
    @BindView(R.id.iv_video_record_zoom_out)
    ImageView mIvVideoRecordZoomOut;
    @BindView(R.id.iv_chat)
    ImageView mIvChat;
    @BindView(R.id.iv_chat_zoom_out)
    ImageView mIvChatZoomOut;
    @BindView(R.id.layout_record_time)
    LinearLayout mLayoutRecordTime;
    @BindView(R.id.layout_record_time_zoom_out)
    LinearLayout mLayoutRecordTimeZoomOut;
    @BindView(R.id.tv_record_time)
    TextView mTvRecordTime;
    @BindView(R.id.tv_record_time_zoom_out)
    TextView mTvRecordTimeZoomOut;
    @BindView(R.id.iv_camera)
    ImageView mIvCamera;
    @BindView(R.id.iv_camera_zoom_out)
    ImageView mIvCameraZoomOut;
    @BindView(R.id.iv_back_zoom_out)
    ImageView mIvBackZoomOut;
    @BindView(R.id.iv_zoom_in)
    ImageView mIvZoomIn;
    @BindView(R.id.layout_content)
    RelativeLayout mLayoutContent;
    @BindView(R.id.view_animator_top)
    ViewAnimator mViewAnimatorTop;
    @BindView(R.id.iv_loading)
    ImageView mIvLoading;


    private MonitorContract.MonitorPresenter presenter;
    private PictureShareDialog shareDialog;
    /**
     * Seconds elapsed in the current recording; reset to 0 on each start and advanced by one on
     * each RecordTimerTask tick.
     */
    private int recordSeconds;

    /**
     * Group of overlay controls shown over the full-screen video; taps on the video frame toggle
     * it, and the back button joins it once the player is shown.
     */
    private VisibilityHandler zoomOutControls;

    private AnimationSet loadingAnimation;
    private boolean recording = false, muted = false;
    /**
     * Created with the activity on the main thread, so both posted tasks run on the UI thread;
     * because it is shared, tasks are cancelled one at a time with removeCallbacks.
     */
    private Handler handler = new Handler();

    private boolean chatOpened = false;
    private boolean zoomedOut = false;
    /**
     * Value of muted saved in onPause, before the pause forces a mute, so onResume can tell
     * whether it has to undo that mute.
     */
    private boolean mutedWhenPaused = muted;
    /**
     * Size of the top animator saved by enterFullscreen before it is stretched to MATCH_PARENT,
     * and written back by zoomInClick.
     */
    private int originalHeight;
    private int originalWidth;
    /**
     * Set by showPlayer; until then the button handlers only report the action and return, and
     * onPause/onResume leave the mute state alone.
     */
    private boolean ready = false;


    /**
     * Kept as single instances so that removeCallbacks cancels exactly the runnable that was
     * posted.
     */
    private FinishTask finishTask = new FinishTask();
    private RecordTimerTask recordTimerTask = new RecordTimerTask();


    @Override
    protected String getPageName() {
        return getString(R.string.page_video_monitor);
    }

    /**
     * Uses the zoom enter/exit transition only when the caller is an Activity, since
     * overridePendingTransition exists only there.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MonitorActivity.class));
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.activity_center_to_full, R.anim.activity_full_to_center);
        }
    }

    /**
     * The layout must be set before ButterKnife.bind, and the presenter must exist before
     * setupViews, which reads presenter.getSharePicture(); the EventBus registration is undone in
     * onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("MonitorActivity", "onCreate: ");
        super.onCreate(savedInstanceState);
        SystemUtils.keepScreenOn(getWindow());
        setContentView(R.layout.activity_monitor);
        ButterKnife.bind(this);

        presenter = new MonitorPresenter(this);
        setupViews();
        EventBus.getDefault().register(this);
    }

    private void setupViews() {
        // Portrait is requested here, but enterFullscreen below switches to landscape straight
        // away, so the screen opens in full-screen mode.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        shareDialog = new PictureShareDialog(this);
        shareDialog.setListener(presenter.getSharePicture());
        mFrameContent.setClickCallback(new MonitorLayout.ClickCallback() {
            @Override
            public void onClick() {
                if (zoomOutControls != null) {
                    zoomOutControls.toggleShow();
                }
            }
        });

        // Volume, camera and chat overlay buttons form the toggled group; the record-time layout
        // and record button are passed separately.
        List<View> views = new ArrayList<>();
        views.add(mIvVolumeZoomOut);
        views.add(mIvCameraZoomOut);
        views.add(mIvChatZoomOut);
        zoomOutControls = new VisibilityHandler(views, mLayoutRecordTimeZoomOut, mIvVideoRecordZoomOut);

        // The spinner runs until showPlayer or onDestroy calls stopLoading.
        loadingAnimation = AnimationUtil.createLoadingAnimation();
        mIvLoading.startAnimation(loadingAnimation);
       enterFullscreen();


    }

    private void stopLoading() {
        loadingAnimation.cancel();
        mIvLoading.clearAnimation();
    }

    /**
     * Shows child 1 of the bottom animator and stretches the top area to fill the window, saving
     * its size first so that zoomInClick can restore it.
     */
    private void enterFullscreen() {
        zoomedOut = true;
        SystemUtils.enableFullScreen(getWindow());
        mViewAnimator.setDisplayedChild(1);
        ViewGroup.LayoutParams layoutParams = mViewAnimatorTop.getLayoutParams();
        RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) layoutParams;
        originalHeight = rp.height;
        originalWidth = rp.width;
        rp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        rp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        mViewAnimatorTop.setLayoutParams(layoutParams);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void loadPlayView(View playView) {
        // Existing children are removed first, so the frame holds only one player view.
        mFrameContent.removeAllViews();
        mFrameContent.addPlayView(playView);
    }

    @Override
    public void showToast(String toast) {
        // Toasts are suppressed once the activity is finishing.
        if(!isFinishing()) {
            ToastUtil.showToast(toast);
        }
    }

    @Override
    public void showError(ErrorResponse errorMessage) {
        // Uses the application context because the activity finishes right after this.
        ErrorToaster.showError(AppApplication.getApp(), errorMessage);
        finish();
    }

    @Override
    public void showPictureShare(Bitmap picture, String path) {
        Log.d("MonitorActivity", "showPictureSharePopupWindow: ");
        // A picture that arrives while the dialog is already open is dropped, so the first picture
        // stays on screen.
        if (!shareDialog.isShowing()) {
            shareDialog.setPicture(picture, path);
            shareDialog.show();
        }
    }

    @Override
    public void setCameraIcon(Drawable icon) {
        // The portrait and overlay camera buttons animate to the same icon, each with its own
        // drawable resource passed alongside.
        ScaleAnimUtils.animateScale(mIvCamera, icon, R.drawable.monitor_camera);
        ScaleAnimUtils.animateScale(mIvCameraZoomOut, icon, R.drawable.bg_btn_video);

    }

    @Override
    public void setVideoRecordIcon(Drawable icon) {
        if (ActivityUtils.isActivityAlive(this)) {
            // Posted to the UI thread so the presenter may call this from another thread; nothing
            // happens once the activity is no longer alive.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ScaleAnimUtils.animateScale(mIvVideoRecord, icon, R.drawable.monitor_video_record);
                    ScaleAnimUtils.animateScale(mIvVideoRecordZoomOut, icon, R.drawable.bg_btn_video_record);
                }
            });
        }
    }

    @Override
    public void showPlayer() {
        // Child 1 of the top animator replaces the loading view. ready must be set before
        // volumeClick, which returns early otherwise. With no wired headset, the single toggle
        // flips muted from false to true, so playback starts muted.
        mViewAnimatorTop.setDisplayedChild(1);
        stopLoading();
        ready = true;
        if(!SystemUtils.isWiredHeadsetOn(this)) {
            volumeClick();
        }
        zoomOutControls.show();
        zoomOutControls.addView(mIvBackZoomOut);
    }

    @Override
    public void closeView() {
        finish();
    }

    @Override
    public void showNetworkPoor(boolean poor) {
       ToastUtil.showToast(AppContext.getContext().getResources().getString(R.string.network_poor));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("MonitorActivity", "onDestroy: ");
        stopLoading();
        EventBus.getDefault().unregister(this);
        // A recording still running is stopped here; release is skipped when chatClick has already
        // released the presenter before finishing.
        if (recording) {
            presenter.stopRecording();
        }
        if (!chatOpened) {
            presenter.release();
        }
        // Drops any pending clock tick so it does not fire after destruction.
        handler.removeCallbacks(recordTimerTask);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mute while paused; onResume restores the previous state
        if(ready) {
            // Example: while unmuted, muted=false is saved and volumeClick mutes; onResume then
            // sees false != true and toggles back. While already muted, nothing changes and resume
            // does nothing.
            mutedWhenPaused = muted;
            if (!muted) {
                volumeClick();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Close the monitor if it stays in the background for 10 seconds
        handler.postDelayed(finishTask, 10000L);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(ready && mutedWhenPaused != muted) {
            volumeClick();
        }
        // Handler posts keep running while paused, so the pending tick is removed before
        // rescheduling, leaving exactly one tick pending.
        handler.removeCallbacks(recordTimerTask);
        if (recording) {
            scheduleRecordTick();
        }
        // Cancels the finish timer posted in onStop, so returning within ten seconds keeps the
        // screen open.
        handler.removeCallbacks(finishTask);
    }

    @OnClick({R.id.iv_volume_zoom_out, R.id.iv_volume})
    public void volumeClick() {
        ReportHelper.reportAction(getPageName(), getString(R.string.mute));
        if (!ready) {
            return;
        }
        muted = !muted;
        if (muted) {
            mIvVolume.setImageResource(R.drawable.monitor_volume_off);
            mIvVolumeZoomOut.setImageResource(R.mipmap.icon_volume_off);
        } else {
            mIvVolume.setImageResource(R.drawable.monitor_volume);
            mIvVolumeZoomOut.setImageResource(R.mipmap.icon_volume);
        }
        presenter.setMuted(muted);
        zoomOutControls.show();
    }

    @OnClick({R.id.iv_video_record, R.id.iv_video_record_zoom_out})
    public void videoRecordClick() {
        ReportHelper.reportAction(getPageName(), getString(R.string.take_video));
        if (!ready) {
            return;
        }
        recording = !recording;
        zoomOutControls.show();
        zoomOutControls.setPinned(recording);
        mIvVideoRecord.setActivated(!mIvVideoRecord.isActivated());
        mIvVideoRecordZoomOut.setActivated(!mIvVideoRecordZoomOut.isActivated());
        if (recording) {
            mLayoutRecordTime.setVisibility(View.VISIBLE);
            mLayoutRecordTimeZoomOut.setVisibility(View.VISIBLE);
            recordSeconds = 0;
            scheduleRecordTick();
            mTvRecordTime.setText("00:00");
            mTvRecordTimeZoomOut.setText("00:00");
            presenter.startRecording();
        } else {
            mLayoutRecordTime.setVisibility(View.GONE);
            mLayoutRecordTimeZoomOut.setVisibility(View.GONE);
            presenter.stopRecording();
        }
    }

    @OnClick({R.id.iv_camera_zoom_out, R.id.iv_camera})
    public void cameraClick() {
        ReportHelper.reportAction(getPageName(), getString(R.string.take_photo));
        if (!ready) {
            return;
        }
        presenter.takePhoto();
        zoomOutControls.show();
    }


    /**
     * Posts the next clock tick one second ahead; RecordTimerTask calls this again while recording
     * is on.
     */
    private void scheduleRecordTick() {
        handler.postDelayed(recordTimerTask, 1000);
    }

    @OnClick({R.id.iv_chat_zoom_out, R.id.iv_chat})
    public void chatClick() {
        ReportHelper.reportAction(getPageName(), getString(R.string.turn_video_call));
        if (!ready) {
            return;
        }

        presenter.release();
        chatOpened = true;
        finish();
        String serialName = PrefsProvider.getPrefs().serialName().get();
        ChatActivity.start(this, serialName);
    }

    @OnClick({R.id.iv_back, R.id.iv_back_zoom_out})
    public void backClick() {
        ReportHelper.reportAction(getPageName(), getString(R.string.quit));
        finish();
    }

    @OnClick(R.id.iv_zoom_out)
    public void zoomOutClick() {
        enterFullscreen();
        zoomOutControls.show();
    }

    /**
     * Reverses enterFullscreen: exits full screen, shows child 0, restores the saved size of the
     * top area and requests portrait.
     */
    @OnClick(R.id.iv_zoom_in)
    public void zoomInClick() {
        zoomedOut = false;
        SystemUtils.disableFullScreen(getWindow());
        mViewAnimator.setDisplayedChild(0);
        ViewGroup.LayoutParams layoutParams = mViewAnimatorTop.getLayoutParams();
        RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams) layoutParams;
        rp.height = originalHeight;
        rp.width = originalWidth;
        mViewAnimatorTop.setLayoutParams(layoutParams);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }


    /**
     * Delivered on the main thread by EventBus and shows the network type name as a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void networkStatusChange(NetworkStatusEvent event) {
        ToastUtil.showToast(NetworkUtils.getNetworkTypeName(event));
    }

    /**
     * Each tick adds one second and writes the formatted clock to both labels; on the third tick,
     * for example, recordSeconds becomes 3. It reschedules itself only while recording is true.
     */
    private class RecordTimerTask implements Runnable {
        @Override
        public void run() {
            recordSeconds++;
            String clockText = TimeUtils.formatClock(recordSeconds);
            mTvRecordTime.setText(clockText);
            mTvRecordTimeZoomOut.setText(clockText);
            if (recording) {
                scheduleRecordTick();
            }
        }
    }

    /**
     * Posted by onStop with a ten-second delay and cancelled by onResume.
     */
    private class FinishTask implements Runnable {
        @Override
        public void run() {
            MonitorActivity.this.finish();
        }
    }
}
