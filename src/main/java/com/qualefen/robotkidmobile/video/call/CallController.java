/*
 * Drives an outgoing video call. The constructor opens a ConfCallSession under the local uid,
 * invites the other party and plays a ringtone. User actions from the screen are passed straight
 * to the session. Session events come back through SessionListener, which forwards them to the
 * view, stops the ringtone when onPull fires, and turns photos and recordings into rounded square
 * thumbnails.
 */
package com.qualefen.robotkidmobile.video.call;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.view.View;

import com.qualefen.common.bean.ErrorResponse;
import com.qualefen.common.util.AppContext;
import com.qualefen.common.util.BitmapUtils;
import com.qualefen.robotkidmobile.util.MediaPlayerUtil;
import com.qualefen.robotkidmobile.video.ViewUtils;
import com.qualefen.videocall.lib.call.CallSession;
import com.qualefen.videocall.lib.call.ConfCallSession;
import com.qualefen.videocall.lib.data.VideoIMMessage;
import com.qualefen.videocall.lib.data.im.VideoInitManager;

import java.io.File;

public class CallController implements CallContracts.CallPresenter {

    private MediaPlayer ringtonePlayer;
    private CallContracts.CallView view;
    private ConfCallSession rtcClient;


    public CallController(CallContracts.CallView view, String talker) {
        this.view = view;
        rtcClient = new ConfCallSession(AppContext.getContext());
        rtcClient.startCall(VideoInitManager.getInstance().getUid());
        rtcClient.invite(talker);
        rtcClient.setListener(new SessionListener());
        ringtonePlayer = MediaPlayerUtil.createCallRingtone();
        // The ringtone keeps playing until onPull or release frees it.
        ringtonePlayer.start();
    }

    @Override
    public void hangup() {
        // Only sends the disconnect and closes the screen. Session teardown is left to release,
        // which CallFragment calls from onDestroy.
        rtcClient.sendDisconnect("hangup");
        view.finishCall();
        view.showToast("通话结束");
    }

    @Override
    public void setMicMuted(boolean mute) {
        rtcClient.setSpeakerOn(mute);
    }

    @Override
    public void setSpeakerMuted(boolean mute) {
        rtcClient.setMuted(mute);
    }

    @Override
    public void switchCamera() {
        rtcClient.toggleCamera();
    }

    @Override
    public void takePhoto() {
        rtcClient.takePhoto();
    }

    @Override
    public void startRecording() {
        rtcClient.startRecording();
    }

    @Override
    public void stopRecording() {
        rtcClient.stopRecording();
    }

    @Override
    public void release() {
        rtcClient.release();
        MediaPlayerUtil.release(ringtonePlayer);
        // Nulled after freeing, so a later release or onPull receives null rather than the freed
        // player.
        ringtonePlayer = null;
        MediaPlayerUtil.playHangUpSound();
    }

    private class SessionListener implements ConfCallSession.ConfListener {

        @Override
        public void onLocalView(View cameraView) {
            view.attachPusherView(cameraView);
        }

        @Override
        public void onRemoteView(View remoteRender) {
            view.attachPlayerView(remoteRender);
        }

        @Override
        public void onError(ErrorResponse e) {
            view.onError(e);
        }

        /**
         * Nothing happens here, because the screen moves to its answered layout only from onPull.
         */
        @Override
        public void onAnswer(VideoIMMessage message) {

        }

        @Override
        public void onDisconnect(VideoIMMessage message) {
            // Shows the reason the session gives for the disconnect before closing the screen.
            view.showToast(CallSession.getReasonText(message));
            view.finishCall();
        }

        @Override
        public void onRinging(VideoIMMessage message) {
        }

        @Override
        public void onPull() {
            // Frees the ringtone before the view switches layout. CallFragment.answerCall ignores
            // repeat calls, so a second onPull only passes a null player to release.
            MediaPlayerUtil.release(ringtonePlayer);
            ringtonePlayer = null;
            view.answerCall();
        }

        @Override
        public void onTakePicture(Bitmap content) {
            view.showCameraIcon(ViewUtils.toRoundedDrawable(BitmapUtils.cropToSquare(content)));
        }

        @Override
        public void onRecordFile(File recordFile) {
            // Takes a frame from the recorded file and processes it the same way as a photo to
            // build the thumbnail.
            Bitmap content = BitmapUtils.getVideoFrame(recordFile.getPath());
            view.playRecordAnimation(ViewUtils.toRoundedDrawable(BitmapUtils.cropToSquare(content)));
        }

        @Override
        public void onCameraState(boolean close) {
            view.onNetworkPoor(close);
        }

    }
}
