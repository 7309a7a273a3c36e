/*
 * Caller side of a call of type "conf". invite sends the invite; on success it stores the returned
 * call id, URLs and heartbeat interval, starts pushing the local stream, and calls startRinging.
 * Two 60-second timers on mHandler track progress: mNoRingTimeout runs from the invite until the
 * invited peer's ringing event, which swaps it for mNoAnswerTimeout. An answer or a remote
 * disconnect removes both timers, and a failed invite removes the no-ring timer. onAnswerEvent
 * starts the heartbeat, calls sendConnect, creates the remote view and begins playback. The hooks
 * forward events to the ConfListener and report them through ReportHelper.
 */
package com.qualefen.videocall.lib.call;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.qualefen.common.bean.ErrorResponse;
import com.qualefen.common.domain.UseCase;
import com.qualefen.common.domain.UseCaseHandler;
import com.qualefen.common.domain.VideoSyncUseCaseHandler;
import com.qualefen.common.report.ReportHelper;
import com.qualefen.videocall.lib.data.VideoIMMessage;
import com.qualefen.videocall.lib.remote.InviteCase;
import com.qualefen.videocall.lib.remote.SlotLookupCase;
import com.qualefen.videocall.lib.remote.SlotUpdateCase;

import java.io.File;

public class ConfCallSession extends CallSession {
    /**
     * Adds ringing, answer and snapshot callbacks to CallListener. The snapshot callback receives
     * only the bitmap; the file name is dropped in onTakePicture.
     */
    public interface ConfListener extends CallListener {
        void onRinging(VideoIMMessage message);

        void onAnswer(VideoIMMessage m);

        void onTakePicture(Bitmap bitmap);
    }

    private ConfListener mListener;
    private SlotLookupCase ringingRequest;
    private InviteCase inviteRequest;
    private SlotUpdateCase connectRequest;
    private View remoteView;
    private View localView;

    public ConfCallSession(Context context) {
        super(context);
        TAG = "video";

        // All three cases share the repository created by the base constructor.
        inviteRequest = new InviteCase(getRepository());
        ringingRequest = new SlotLookupCase(getRepository());
        connectRequest = new SlotUpdateCase(getRepository());
    }

    @Override
    public void startCall(String token) {
        super.startCall(token);
    }

    @Override
    public void release() {
        // The base release runs first, cancelling the heartbeat and stopping the media. Then the
        // hangup is sent, which is skipped if already sent. Finally the listener is cleared so
        // later callbacks reach no UI.
        super.release();

        Log.i(TAG, "onStop");
        sendDisconnect("hangup");
        setListener(null);
    }


    //接收的是VideoIMMessage数据类
    @Override
    public void onAnswerEvent(VideoIMMessage m) {
        super.onAnswerEvent(m);
        Log.i(TAG, "onAnswerEvent");
        // Both timers are removed so a late timeout cannot hang up a call that has been answered.
        mHandler.removeCallbacks(mNoRingTimeout);
        mHandler.removeCallbacks(mNoAnswerTimeout);
        //开启心跳请求，定时发送
        startHeartBeat();

        //将本次会话的状态更新为已经开始通话
        sendConnect();

        //创建播放用的view
        remoteView = videoManager.createPlayView();

        //通知UI层处理
        if (mListener != null) {
            // The remote view exists and has reached the UI before startPlay begins playing the
            // URL stored from the invite response.
            mListener.onAnswer(m);
            mListener.onRemoteView(remoteView);
        }
        //开始拉流
        videoManager.startPlay(getPlayUrl());

    }

    public void setListener(ConfListener l) {
        this.mListener = l;
    }


    //仅打印日志
    @Override
    public void onConnectEvent(VideoIMMessage message) {
        super.onConnectEvent(message);
        Log.i(TAG, "onConnectEvent\t");
    }

    @Override
    protected void onNetworkError() {
        super.onNetworkError();


        // A local message with reason offline is built, so a playback network error follows the
        // same path as a remote disconnect: the reason goes to the server, and the message goes to
        // the UI.
        VideoIMMessage m = new VideoIMMessage();
        m.setReason("offline");
        sendDisconnect(m.getReason());
        Log.i(TAG, "onNetworkErrorDisconnect");
        if (mListener != null) {
            mListener.onDisconnect(m);
        }
    }

    @Override
    public void onRingingEvent(VideoIMMessage m) {
        super.onRingingEvent(m);

        Log.i(TAG, "onRingingEvent");
        if (mListener != null) {
            mListener.onRinging(m);
        }
        //只有对端发来的ringing才切换到没接听超时
        if (!TextUtils.isEmpty(peerUid) && peerUid.equalsIgnoreCase(m.getUid())) {
            // Ringing from anyone other than the invited peer, compared case-insensitively, leaves
            // the no-ring timer running. For example, if peerUid is "A12" and m.getUid() is "a12",
            // they match, and the no-ring timer is replaced by a 60000 ms no-answer timer.
            mHandler.removeCallbacks(mNoRingTimeout);
            mHandler.postDelayed(mNoAnswerTimeout, 60000L);
        }
    }

    @Override
    protected void onPull() {
        super.onPull();
        // A successful pull is reported with status 1; play errors are reported under the same
        // event with status 2 in onError.
        ReportHelper.reportCommon("video_call_event", "6_zj_pull", 1, "", getSessionId(), "");

        if (mListener != null) {
            mListener.onPull();
        }
    }

    @Override
    protected void onTakePicture(Bitmap bitmap, String outputPicFileName) {
        super.onTakePicture(bitmap, outputPicFileName);
        if (mListener != null) {
            // Only the bitmap is forwarded; outputPicFileName is not passed on.
            mListener.onTakePicture(bitmap);
        }

    }

    @Override
    protected void onRecordFile(File outputFile) {
        super.onRecordFile(outputFile);
        if (mListener != null) {
            mListener.onRecordFile(outputFile);
        }

    }

    @Override
    public void onDisconnectEvent(VideoIMMessage m) {
        super.onDisconnectEvent(m);
        // The timers stop first. The remote's own reason is then sent back through sendDisconnect,
        // which does nothing if a disconnect was already sent.
        mHandler.removeCallbacks(mNoRingTimeout);
        mHandler.removeCallbacks(mNoAnswerTimeout);
        sendDisconnect(m.getReason());
        if (mListener != null) {
            mListener.onDisconnect(m);
        }
    }

    @Override
    protected void onCameraState(boolean state) {
        super.onCameraState(state);

        if (mListener != null) {
            mListener.onCameraState(state);
        }
    }

    public void invite(String peerUid) {
        Log.i(TAG, "sendInvite");
        // onRingingEvent compares incoming ringing against this peer id.
        setPeerUid(peerUid);

        // One timestamp serves both as the invite time and as the key sendDisconnect uses to
        // cancel this request while it is pending.
        inviteTime = System.currentTimeMillis();
        // 60 s no-ring timeout, cancelled if the invite fails.
        mHandler.postDelayed(mNoRingTimeout, 60000L);
        // The request carries the call type "conf" and the current, possibly null, session id.
        VideoSyncUseCaseHandler.getInstance().execute(inviteRequest, new InviteCase.InviteRequest(getToken(), getSessionId(), getPeerUid(), "conf"), new UseCase.UseCaseCallback<InviteCase.InviteResponse>() {
            @Override
            public void onSuccess(InviteCase.InviteResponse response) {
                //获取callId
                String callId = response.getInvite().getCall_id();
                // setSessionId persists the id and sets the media stream id before anything else
                // uses them.
                setSessionId(callId);
                ReportHelper.reportCommon("video_call_event ", "1_zj_call", 1, "", callId, "");
                // hungUp means sendDisconnect ran before the id existed. Now that the id exists,
                // the hangup is sent instead of starting the media.
                if (hungUp) {
                    sendDisconnect("hangup");
                } else {
                    //更新该session的推送地址和拉流地址
                    setPushUrl(response.getInvite().getTav().getPush_url());
                    setPlayUrl(response.getInvite().getTav().getPlay_url());
                    setHeartInterval(response.getInvite().getHbInterval());

                    // startPush returns the local preview view. Pushing starts before the ringing
                    // request is sent.
                    localView = videoManager.startPush(getPushUrl());
                    if (mListener != null) {
                        mListener.onLocalView(localView);
                    }
                    startRinging();
                }
            }

            @Override
            public void onError(ErrorResponse error) {
                ReportHelper.reportCommon("video_call_event ", "1_zj_call", 2, "send invite error " + error.getMsg(), "", "");
                // A failed invite cancels the no-ring timer, so no timeout hangup follows the
                // error shown to the UI.
                mHandler.removeCallbacks(mNoRingTimeout);
                if (mListener != null) {
                    mListener.onError(error);
                }
            }
        }, inviteTime);
    }

    //没有ringing超时
    private Runnable mNoRingTimeout = new Runnable() {
        @Override
        public void run() {
            Log.i(TAG, "mNoRingTimeout");
            // The server receives the reason noanswer. The UI receives a message whose reason is a
            // local text, which getReasonText returns unchanged.
            sendDisconnect("noanswer");
            if (mListener != null) {
                VideoIMMessage m = new VideoIMMessage();
                m.setReason("对方没有振铃");
                mListener.onDisconnect(m);
            }
        }
    };

    //没有接听超时
    private Runnable mNoAnswerTimeout = new Runnable() {
        @Override
        public void run() {
            Log.i(TAG, "mNoAnswerTimeout");
            sendDisconnect("noanswer");
            if (mListener != null) {
                VideoIMMessage m = new VideoIMMessage();
                m.setReason("对方没有接");
                mListener.onDisconnect(m);
            }

        }
    };

    private void startRinging() {
        Log.i(TAG, "sendRinging");
        // Only errors reach the UI; a successful response is ignored.
        UseCaseHandler.getInstance().execute(ringingRequest, new SlotLookupCase.SlotLookupRequest(getToken(), getSessionId()), new UseCase.UseCaseCallback<SlotLookupCase.SlotLookupResponse>() {
            @Override
            public void onSuccess(SlotLookupCase.SlotLookupResponse response) {

            }

            @Override
            public void onError(ErrorResponse e) {
                if (mListener != null) {
                    mListener.onError(e);
                }
            }
        });
    }

    private void sendConnect() {
        Log.i(TAG, "sendConnect");
        // The connect update is sent and not awaited; both outcomes are ignored.
        UseCaseHandler.getInstance().execute(connectRequest, new SlotUpdateCase.SlotUpdateRequest(getToken(), getSessionId()), new UseCase.UseCaseCallback<SlotUpdateCase.SlotUpdateResponse>() {
            @Override
            public void onSuccess(SlotUpdateCase.SlotUpdateResponse response) {

            }

            @Override
            public void onError(ErrorResponse e) {

            }
        });
    }


    @Override
    protected void onError(int errorCode, String errorMessage) {
        super.onError(errorCode, errorMessage);
        // Play failures are reported under the pull event with the code and message joined by two
        // spaces, for example "-2301  timeout".
        ReportHelper.reportCommon("video_call_event", "6_zj_pull", 2, errorCode + "  " + errorMessage, getSessionId(), "");

    }

    @Override
    protected void onPush(String reason) {
        super.onPush(reason);

        // A push failure is reported with status 2 and the engine's reason; onPushStart reports
        // success with status 1.
        ReportHelper.reportCommon("video_call_event", "5_zj_push", 2, reason, getSessionId(), "");
    }

    @Override
    protected void onPushStart() {
        super.onPushStart();

        ReportHelper.reportCommon("video_call_event", "5_zj_push", 1, "", getSessionId(), "");
    }

}
