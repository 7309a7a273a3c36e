/*
 * Runs one call session: it rings, waits up to 60 seconds for a local answer(), then starts media
 * and confirms the call through three remote use cases. The constructor arms noAnswerTimeout, and
 * startCall sends the ringing request. answer() cancels the timeout and starts local push and
 * remote play; when the answer request succeeds, it sends connect and schedules the heartbeat. A
 * peer disconnect, the timeout, network loss and release each send a disconnect with their own
 * reason. Session hooks inherited from CallSession are forwarded to the Listener and reported to
 * ReportHelper.
 */
package com.qualefen.videocall.lib.call;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.qualefen.common.bean.ErrorResponse;
import com.qualefen.common.domain.UseCase;
import com.qualefen.common.domain.UseCaseHandler;
import com.qualefen.common.report.ReportHelper;
import com.qualefen.videocall.lib.data.VideoIMMessage;
import com.qualefen.videocall.lib.data.im.VideoInitManager;
import com.qualefen.videocall.lib.remote.HeartBeatCase;
import com.qualefen.videocall.lib.remote.SlotLookupCase;
import com.qualefen.videocall.lib.remote.SlotQueryCase;
import com.qualefen.videocall.lib.remote.SlotUpdateCase;

import java.io.File;

public class OutgoingCall extends CallSession {

    private Listener listener;
    /**
     * Set only by answer(). A peer disconnect while this is still false is recorded as a missed
     * call.
     */
    private boolean answered;

    public OutgoingCall(Context context, String tencentImToken,
        String pushUrl, String playUrl, String mPeerUid) {
        super(context);
        TAG = "video";
        ringingRequest = new SlotLookupCase(getRepository());
        answerRequest = new SlotQueryCase(getRepository());
        connectRequest = new SlotUpdateCase(getRepository());

        setSessionId(tencentImToken);
        setPushUrl(pushUrl);
        setPlayUrl(playUrl);
        setUserId(mPeerUid);
        // noAnswerTimeout is already assigned at this point, because instance field initializers
        // run before the constructor body. The 60000 ms delay gives the local side one minute to
        // call answer().
        mHandler.postDelayed(noAnswerTimeout, 60000);
        answered = false;
    }

    /**
     * The heartbeat interval is set before the base session starts, and ringing is sent only
     * afterwards. A failed ringing request reaches the listener through onError; a successful one
     * is ignored.
     */
    public void startCall(String callId, String lastTime) {
        setHeartInterval(lastTime);
        super.startCall(callId);

        sendRinging();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * The listener is cleared before the "hangup" disconnect is sent, so this class makes no
     * further Listener callbacks after release, including from requests still in flight.
     */
    @Override
    public void release() {
        super.release();
        Log.i("video", "onStop");
        setListener(null);
        sendDisconnect("hangup");
    }

    @Override
    public void onAnswerEvent(VideoIMMessage message) {
        super.onAnswerEvent(message);
        Log.i("video", "onAnswerEvent\t");

    }

    @Override
    public void onConnectEvent(VideoIMMessage videoClpMessage) {
        super.onConnectEvent(videoClpMessage);
        Log.i("video", "onConnectEvent\t");
    }

    @Override
    public void onRingingEvent(VideoIMMessage videoMessage) {
        super.onRingingEvent(videoMessage);
        Log.i("video", "onRingingEvent\t");

    }

    /**
     * The no-answer timer is cancelled first, so it cannot fire after the peer has ended the call.
     * The peer's reason is echoed back through sendDisconnect.
     */
    @Override
    public void onDisconnectEvent(VideoIMMessage message) {
        super.onDisconnectEvent(message);
        mHandler.removeCallbacks(noAnswerTimeout);
        sendDisconnect(message.getReason());
        if(listener != null) {
            listener.onDisconnect(message);
        }
        if (!answered) {
            recordMissedCall(message);
        }
    }

    /**
     * Builds a local message with reason "offline" so the listener receives the same onDisconnect
     * shape as for a peer disconnect. Unlike a peer disconnect, this path records no missed call.
     */
    @Override
    protected void onNetworkError() {
        super.onNetworkError();
        VideoIMMessage videoClpMessage = new VideoIMMessage();
        videoClpMessage.setReason("offline");
        sendDisconnect(videoClpMessage.getReason());
        Log.i("video", "onNetworkErrorDisconnect");
        if(listener != null) {
            listener.onDisconnect(videoClpMessage);
        }
    }

    @Override
    protected void onPull() {
        super.onPull();
        ReportHelper.reportCommon("video_call_event", "8_bj_pull",
            1, "", getSessionId(), "");
        if(listener != null) {
            listener.onPull();
        }
    }

    @Override
    protected void onTakePicture(Bitmap bitmap, String path) {
        super.onTakePicture(bitmap, path);
        if(listener != null) {
            listener.onTakePicture(bitmap);
        }
    }

    @Override
    protected void onRecordFile(File file) {
        super.onRecordFile(file);
        if(listener != null) {
            listener.onRecordFile(file);
        }
    }

    @Override
    protected void onCameraState(boolean isOpen) {
        super.onCameraState(isOpen);
        if(listener != null) {
            listener.onCameraState(isOpen);
        }
    }

    /**
     * Adds picture delivery to the shared CallListener callbacks; onTakePicture passes on only the
     * bitmap and drops the saved path.
     */
    public interface Listener extends CallListener {
        void onTakePicture(Bitmap bitmap);
    }

    /**
     * Fires 60 s after construction unless answer() or a peer disconnect removes it. With a
     * listener set, it reports the disconnect, then stamps the peer uid onto the same message
     * before recording the missed call. The "noanswer" disconnect is sent whether or not a
     * listener is set.
     */
    private Runnable noAnswerTimeout = new Runnable() {
        @Override
        public void run() {
            Log.i("video", "mNoAnswerTimeout");
            if (listener != null) {
                VideoIMMessage message = new VideoIMMessage();
                message.setReason("没有人接");
                listener.onDisconnect(message);
                message.setUid(getUserId());
                recordMissedCall(message);
            }
            sendDisconnect("noanswer");
        }
    };

    private SlotLookupCase ringingRequest;
    private SlotQueryCase answerRequest;
    private SlotUpdateCase connectRequest;

    private void sendRinging() {
        Log.i("video", "sendRinging");
        UseCaseHandler.getInstance().execute(ringingRequest,
            new SlotLookupCase.SlotLookupRequest(
                getToken(), getSessionId()),
            new UseCase.UseCaseCallback<SlotLookupCase.SlotLookupResponse>() {
                @Override
                public void onSuccess(
                    SlotLookupCase.SlotLookupResponse response) {

                }

                @Override
                public void onError(ErrorResponse response) {
                    if (listener != null) {
                        listener.onError(response);
                    }
                }
            });
    }

    /**
     * Media starts only when a listener exists to receive the views, but the answer request is
     * sent regardless. On success, connect follows and the heartbeat starts
     * HeartBeatCase.heartbeatCount ms later. On failure, the error goes to the listener and a
     * status-2 report is sent.
     */
    public void answer() {
        answered = true;
        mHandler.removeCallbacks(noAnswerTimeout);
        Log.i("video", "sendAnswer");
        if (listener != null) {
            // The local view is handed over before the remote one, and startPlay relies on
            // createPlayView having created the player on the line before.
            listener.onLocalView(videoManager.startPush(getPushUrl()));
            listener.onRemoteView(videoManager.createPlayView());
            videoManager.startPlay(getPlayUrl());
        }

        UseCaseHandler.getInstance().execute(answerRequest,
            new SlotQueryCase.SlotRequest(
                getToken(), getSessionId()),
            new UseCase.UseCaseCallback<SlotQueryCase.SlotResponse>() {
                @Override
                public void onSuccess(SlotQueryCase.SlotResponse response) {
                    sendConnect();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startHeartBeat();
                        }
                    }, HeartBeatCase.heartbeatCount);
                    ReportHelper.reportCommon("video_call_event ", "3_bj_answer",
                        1, "", getSessionId(), "");
                }

                @Override
                public void onError(ErrorResponse response) {
                    if (listener != null) {
                        listener.onError(response);
                    }
                    ReportHelper.reportCommon("video_call_event ", "3_bj_answer",
                        2, "send answer " + response.getMsg(), getSessionId(), "");
                }
            });
    }

    private void sendConnect() {
        Log.i("video", "sendConnect");
        UseCaseHandler.getInstance().execute(connectRequest,
            new SlotUpdateCase.SlotUpdateRequest(
                getToken(), getSessionId()),
            new UseCase.UseCaseCallback<SlotUpdateCase.SlotUpdateResponse>() {
                @Override
                public void onSuccess(
                    SlotUpdateCase.SlotUpdateResponse response) {

                }

                @Override
                public void onError(ErrorResponse response) {
                    if (listener != null) {
                        listener.onError(response);
                    }
                }
            });
    }

    /**
     * Missed calls are handed to VideoInitManager through its ordinary message entry point.
     */
    private void recordMissedCall(VideoIMMessage message) {
        Log.i("video", "missCall: ");
        VideoInitManager.getInstance().onMessage(message);
    }


    /**
     * This override and the two below report status 1 on success paths and status 2, with the
     * error text, on failure.
     */
    @Override
    protected void onError(int code, String errorMsg) {
        super.onError(code, errorMsg);
        ReportHelper.reportCommon("video_call_event", "8_bj_pull",
            2, code + "  " + errorMsg, getSessionId(), "");
    }

    @Override
    protected void onPush(String errorMsg) {
        super.onPush(errorMsg);
        ReportHelper.reportCommon("video_call_event", "7_bj_push",
            2, errorMsg, getSessionId(), "");
    }

    @Override
    protected void onPushStart() {
        super.onPushStart();
        ReportHelper.reportCommon("video_call_event", "7_bj_push",
            1, "", getSessionId(), "");
    }
}
