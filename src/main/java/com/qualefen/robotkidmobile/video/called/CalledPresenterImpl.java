/*
 * Drives the answering side of a video call. The constructor reads session, stream and call
 * identifiers from the launching intent, creates an OutgoingCall and starts it with the uid from
 * VideoInitManager and the heartbeat interval. It then starts ringing and vibrating and looks up
 * the child's gender for the avatar. User actions from the view become calls on the session, and
 * CallListener turns session events into view updates. Ringing ends in acceptCall or stopCall;
 * stopCall also releases the session and is called from the view's onDestroy.
 */
package com.qualefen.robotkidmobile.video.called;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.qualefen.common.bean.ErrorResponse;
import com.qualefen.common.domain.UseCase;
import com.qualefen.common.domain.UseCaseHandler;
import com.qualefen.common.util.AppContext;
import com.qualefen.common.util.BitmapUtils;
import com.qualefen.data.family.FamilyRobotSlot;
import com.qualefen.data.prefs.PrefsProvider;
import com.qualefen.family.interactor.FamilyApiClient;
import com.qualefen.family.interactor.RobotListInteractor;
import com.qualefen.robotkidmobile.util.MediaPlayerUtil;
import com.qualefen.robotkidmobile.video.ViewUtils;
import com.qualefen.videocall.lib.call.CallSession;
import com.qualefen.videocall.lib.call.OutgoingCall;
import com.qualefen.videocall.lib.data.VideoIMMessage;
import com.qualefen.videocall.lib.data.im.VideoInitManager;

import java.io.File;
import java.util.List;

public class CalledPresenterImpl implements CalledContract.CalledPresenter {

    private OutgoingCall callSession;
    private CalledContract.CalledView view;
    private String callId;

    private Vibrator vibrator;

    private MediaPlayer ringtonePlayer;

    /**
     * Chooses the disconnect reason: while false, hanging up sends reject; after acceptCall it
     * sends hangup.
     */
    private boolean accepted = false;


    public CalledPresenterImpl(CalledContract.CalledView view, Intent intent) {
        // Every value is read as a string extra, including the heartbeat interval, which is passed
        // to startCall unparsed.
        String sessionId = intent.getStringExtra("session_id");
        String pushUrl = intent.getStringExtra("push_url");
        String playUrl = intent.getStringExtra("play_url");
        String hbInterval = intent.getStringExtra("hb_interval");
        callId = intent.getStringExtra("call_id");
        this.view = view;


        callSession = new OutgoingCall(AppContext.getContext(), sessionId, pushUrl,
                playUrl, callId);
        callSession.setListener(new CallListener());
        String uid = VideoInitManager.getInstance().getUid();
        callSession.startCall(uid, hbInterval);


        //铃声响起
        ringtonePlayer = MediaPlayerUtil.createIncomingRingtone();
        ringtonePlayer.start();

        loadChildGender();

        vibrator = (Vibrator) AppContext.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        // For vibrate(pattern, repeat), the first entry is a 500 ms delay and the entries after it
        // alternate vibrating and pausing. Repeat index 1 loops back to the second entry, so
        // vibration continues until cancel is called in acceptCall or stopCall.
        long[] pattern = new long[]{500, 500, 500, 500, 500, 500};
        vibrator.vibrate(pattern, 1);
    }

    /**
     * Fetches the robot list, finds each slot whose robot serial equals the current serial stored
     * in prefs, and passes that slot's child gender to the view. A null or empty list, slots
     * without a robot or child, and errors all leave the avatar unchanged. If several slots match,
     * each one calls showAvatar and the last one wins.
     */
    private void loadChildGender() {
        RobotListInteractor robotListInteractor = new RobotListInteractor(new FamilyApiClient());
        RobotListInteractor.RobotListParams params = new RobotListInteractor.RobotListParams("", "", "", "all");
        UseCaseHandler.getInstance().execute(robotListInteractor, params,
                new UseCase.UseCaseCallback<RobotListInteractor.RobotListSuccess>() {
                    @Override
                    public void onSuccess(RobotListInteractor.RobotListSuccess response) {
                        List<FamilyRobotSlot> robotSlots = response.getRobots();
                        if (robotSlots == null || robotSlots.isEmpty()) {
                            return;
                        }
                        for (FamilyRobotSlot robotSlot : robotSlots) {
                            if (robotSlot.getRobot() == null) {
                                continue;
                            }
                            // 根据序列号找到当前机器人的信息
                            if (TextUtils.equals(robotSlot.getRobot().getRsn(), PrefsProvider.getPrefs().currentRsn().get())) {
                                if (robotSlot.getChild() != null) {
                                    view.showAvatar(robotSlot.getChild().gender);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorResponse error) {
                    }
                });
    }

    //挂断
    @Override
    public void hangupCall() {
        String reason = accepted ? "hangup" : "reject";
        callSession.sendDisconnect(reason);
        // The view only shows the toast here; the fragment closes the screen itself right after
        // this call.
        view.showToast("通话结束");
    }

    @Override
    public void acceptCall() {
        // Stops ringing: the ringtone is released and dropped, an answer sound plays and vibration
        // stops. The view only switches layouts later, when onPull arrives.
        accepted = true;
        callSession.answer();
        MediaPlayerUtil.release(ringtonePlayer);
        MediaPlayerUtil.playAnswerSound();
        ringtonePlayer = null;

        vibrator.cancel();
    }

    @Override
    public void stopCall() {
        //通话结束
        callSession.release();

        MediaPlayerUtil.release(ringtonePlayer);
        ringtonePlayer = null;
        MediaPlayerUtil.playHangUpSound();

        vibrator.cancel();
    }

    @Override
    public void setMicMuted(boolean muted) {
        callSession.setSpeakerOn(muted);
    }

    @Override
    public void setVolumeMuted(boolean muted) {
        callSession.setMuted(muted);
    }

    @Override
    public void switchCamera() {
        callSession.toggleCamera();
    }

    @Override
    public void takePhoto() {
        callSession.takePhoto();
    }

    @Override
    public void startRecord() {
        callSession.startRecording();
    }

    @Override
    public void stopRecord() {
        callSession.stopRecording();
    }

    /**
     * Forwards each session event straight to the view on whatever thread the session uses; only
     * playVideoRecordAnimation moves its own work to the UI thread.
     */
    private class CallListener implements OutgoingCall.Listener {

        @Override
        public void onLocalView(View view) {
            Log.d("CalledPresenter", "loadPushView");
            CalledPresenterImpl.this.view.loadPushView(view);
        }

        @Override
        public void onRemoteView(View view) {
            CalledPresenterImpl.this.view.addPlayerView(view);
        }

        @Override
        public void onError(ErrorResponse error) {
            CalledPresenterImpl.this.view.showToast(error.toString());
        }

        @Override
        public void onDisconnect(VideoIMMessage message) {
            // Shows the session's text for the disconnect message, then closes the screen;
            // finishCall stops any recording in progress first.
            String reason = CallSession.getReasonText(message);
            CalledPresenterImpl.this.view.showToast(reason);
            CalledPresenterImpl.this.view.finishCall();
        }

        /**
         * The view treats the pull event as the call being connected and switches to the in-call
         * layout.
         */
        @Override
        public void onPull() {
            CalledPresenterImpl.this.view.onCallAnswered();
        }

        @Override
        public void onTakePicture(Bitmap head) {
            // The photo is cropped to a square and rounded before it replaces the camera button
            // image.
            CalledPresenterImpl.this.view.showCameraIcon(ViewUtils.toRoundedDrawable(BitmapUtils.cropToSquare(head)));
        }

        @Override
        public void onRecordFile(File videoUri) {
            // The thumbnail is a frame read from the saved file's path, shaped the same way as
            // photo thumbnails.
            Bitmap videoFrame = BitmapUtils.getVideoFrame(videoUri.getPath());
            CalledPresenterImpl.this.view.playVideoRecordAnimation(
                    ViewUtils.toRoundedDrawable(
                            BitmapUtils.cropToSquare(videoFrame)));
        }

        @Override
        public void onCameraState(boolean poorNetwork) {
            CalledPresenterImpl.this.view.showPoorNetwork(poorNetwork);
        }


    }
}
