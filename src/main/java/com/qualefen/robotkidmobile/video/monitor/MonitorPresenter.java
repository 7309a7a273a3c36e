/*
 * Runs a video monitoring call to the robot and turns the call session's events into calls on the
 * monitor view. The constructor builds an RvmsCallSession, attaches VideoCallListener, starts the
 * call for the current user id and invites the stored robot id, so the call is under way as soon
 * as the presenter exists. VideoCallListener forwards remote video, errors, disconnects and
 * captured media to the view. PictureShareCallback reports how the share dialog was closed by
 * updating pictureCount, which onTakePicture reads to decide how the next picture is shown.
 */
package com.qualefen.robotkidmobile.video.monitor;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.qualefen.common.bean.ErrorResponse;
import com.qualefen.common.util.AppContext;
import com.qualefen.common.util.BitmapUtils;
import com.qualefen.data.prefs.PrefsProvider;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.video.ViewUtils;
import com.qualefen.robotkidmobile.widget.PictureShareDialog;
import com.qualefen.videocall.lib.call.CallSession;
import com.qualefen.videocall.lib.call.RvmsCallSession;
import com.qualefen.videocall.lib.data.VideoIMMessage;
import com.qualefen.videocall.lib.data.im.VideoInitManager;

import java.io.File;

public class MonitorPresenter implements MonitorContract.MonitorPresenter {
    private static final String TAG = "MonitorPresenter";

    private RvmsCallSession videoCall;

    private MonitorContract.MonitorView view;

    /**
     * Counts share dialogs closed without sharing since the last share; onTakePicture compares it
     * against 2.
     */
    private int pictureCount;
    /**
     * When true, every picture goes to the camera icon instead of the share dialog; only the
     * constructor writes it here.
     */
    private boolean pictureFallback;

    public MonitorPresenter(MonitorContract.MonitorView view) {

        this.view = view;

        videoCall = new RvmsCallSession(AppContext.getContext());
        // The listener is attached before startCall and invite so that events those calls trigger
        // already reach the view.
        videoCall.setListener(new VideoCallListener());
        videoCall.startCall(VideoInitManager.getInstance().getUid());
        videoCall.invite(PrefsProvider.getPrefs().getRobotId().get());

        pictureCount = 0;
        pictureFallback = false;
    }

    @Override
    public void release() {
        videoCall.release();
    }

    @Override
    public void takePhoto() {
        videoCall.startPreview();
    }

    @Override
    public void startRecording() {
        videoCall.stopPreview();
    }

    @Override
    public void stopRecording() {
        videoCall.destroyVideo();
    }

    @Override
    public void setMuted(boolean mute) {
        videoCall.setMuted(mute);
    }

    @Override
    public PictureShareDialog.ShareListener getSharePicture() {
        // A new callback on each call, but every instance updates the same pictureCount of this
        // presenter.
        return new PictureShareCallback();
    }

    private class VideoCallListener implements RvmsCallSession.RvmsListener {
        @Override
        public void onRinging(VideoIMMessage imMessage) {
            Log.d(TAG, "ringingEvent: ");
        }

        @Override
        public void onAnswer(VideoIMMessage imMessage) {
            Log.d(TAG, "answerEvent: ");
        }

        @Override
        public void onRemoteView(View view) {
            MonitorPresenter.this.view.loadPlayView(view);
        }

        @Override
        public void onError(ErrorResponse error) {
            MonitorPresenter.this.view.showError(error);
        }

        @Override
        public void onDisconnect(VideoIMMessage imMessage) {
            Log.d(TAG, "disconnectEvent: ");
            // A "hangup" reason shows the fixed intercept toast; any other reason is turned into
            // text by CallSession.getReasonText. In both cases the view is closed afterwards.
            if (TextUtils.equals("hangup", imMessage.getReason())) {
                MonitorPresenter.this.view.showToast(AppContext.getContext()
                        .getString(R.string.toast_monitor_intercept));
            } else {
                MonitorPresenter.this.view.showToast(CallSession.getReasonText(imMessage));
            }
            MonitorPresenter.this.view.closeView();
        }

        @Override
        public void onPull() {
            Log.d(TAG, "startPlay: ");
            MonitorPresenter.this.view.showPlayer();
        }

        @Override
        public void onTakePicture(Bitmap bitmap, String path) {
            Log.d(TAG, "takePictureFinish: " + pictureCount);
            // Trace: count 0 shows the dialog; a cancel makes it 1 and the dialog shows again; a
            // second cancel makes it 2, and later pictures only update the camera icon until a
            // share resets the count to 0.
            if (pictureCount < 2 && !pictureFallback) {
                MonitorPresenter.this.view.showPictureShare(bitmap, path);
            } else {
                MonitorPresenter.this.view.setCameraIcon(
                        ViewUtils.toRoundedDrawable(BitmapUtils.cropToSquare(bitmap)));
            }
        }

        @Override
        public void onRecordFile(File file) {
            // A frame taken from the recorded file is cropped square and rounded, as the camera
            // icon is, then set as the record icon.
            Bitmap bitmap = BitmapUtils.getVideoFrame(file.getPath());
            MonitorPresenter.this.view.setVideoRecordIcon(
                    ViewUtils.toRoundedDrawable(BitmapUtils.cropToSquare(bitmap)));
        }

        @Override
        public void onCameraState(boolean open) {
            // The open flag is passed straight through as the poor-network flag.
            MonitorPresenter.this.view.showNetworkPoor(open);
        }

        @Override
        public void onLocalView(View view) {
        }
    }

    private class PictureShareCallback implements PictureShareDialog.ShareListener {
        @Override
        public void onCancel() {
            ++pictureCount;
        }

        @Override
        public void onShared() {
            pictureCount = 0;
        }
    }
}
