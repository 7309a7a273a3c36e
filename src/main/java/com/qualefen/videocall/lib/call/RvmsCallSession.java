/*
 * Caller side of a call of type "rvms". invite marks the message manager busy, sends the invite
 * and posts a 60-second no-ring timer on mTimeoutHandler. On success it stores the call id, URLs
 * and heartbeat interval but starts no push; on error it removes the timer, clears the busy flag
 * and tells the listener. Ringing from the invited peer switches to a 60-second no-answer timer.
 * An answer removes both timers and starts the heartbeat, the connect update and playback. A
 * remote disconnect or a network error removes both timers and sends the disconnect. Events are
 * forwarded to an RvmsListener.
 */
package com.qualefen.videocall.lib.call;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.qualefen.common.bean.ErrorResponse;
import com.qualefen.common.domain.UseCase;
import com.qualefen.common.domain.UseCaseHandler;
import com.qualefen.common.domain.VideoSyncUseCaseHandler;
import com.qualefen.videocall.lib.data.VideoIMMessage;
import com.qualefen.videocall.lib.remote.InviteCase;
import com.qualefen.videocall.lib.remote.RemoteProtocolSource;
import com.qualefen.videocall.lib.remote.SlotUpdateCase;

import java.io.File;

public class RvmsCallSession extends CallSession {
    //rvms监听
    private RvmsListener mListener;

    public RvmsCallSession(Context context) {
        super(context);

        TAG = "video";
    }

    public void setListener(RvmsListener listener) {
        mListener = listener;
    }

    /**
     * Adds ringing and answer callbacks to CallListener. The snapshot callback here receives both
     * the bitmap and the file name.
     */
    public interface RvmsListener extends CallListener {
        void onRinging(VideoIMMessage message);

        void onAnswer(VideoIMMessage m);

        void onTakePicture(Bitmap bitmap, String outputPicFileName);
    }

    /**
     * Separate from the base mHandler, so every rvms timer must be posted to and removed from this
     * handler.
     */
    private Handler mTimeoutHandler = new Handler();

    /**
     * rvms呼叫
     *
     * @param peerUid 对方的uid
     */
    public void invite(String peerUid) {
        // A new case with its own protocol source is built for each invite, rather than using the
        // base repository.
        InviteCase inviteRequest = new InviteCase(new RemoteProtocolSource());//发送invite的请求数据类
        // The busy flag stays set until the invite fails or sendDisconnect clears it.
        VideoMessageManager.getInstance().setBusy(true);//设为忙碌
        setPeerUid(peerUid);//设置对等机标识

        // The timestamp is also the key passed to execute, and sendDisconnect can cancel the
        // invite with it.
        inviteTime = System.currentTimeMillis();//设置请求当前时间
        VideoSyncUseCaseHandler.getInstance().execute(inviteRequest, new InviteCase.InviteRequest(getToken(), getSessionId(), getPeerUid(), "rvms"), new UseCase.UseCaseCallback<InviteCase.InviteResponse>() {
            @Override
            public void onSuccess(InviteCase.InviteResponse response) {
                // setSessionId persists the id and sets the media stream id even when the call is
                // about to be hung up.
                setSessionId(response.getInvite().getCall_id());//重置session_id

                // hungUp means a hangup came before the id was known. Now that the id exists,
                // sendDisconnect sends the hangup.
                if (hungUp) {
                    sendDisconnect("hangup");//尝试挂断
                } else {
                    // These values are only stored here. Playback reads the play URL in
                    // onAnswerEvent, and startHeartBeat reads the interval.
                    setPushUrl(response.getInvite().getTav().getPush_url());
                    setPlayUrl(response.getInvite().getTav().getPlay_url());
                    setHeartInterval(response.getInvite().getHbInterval());
                    Log.i("alex", "sendInviteonSuccess");
                }
            }

            @Override
            public void onError(ErrorResponse response) {
                // The no-ring timer is removed and the busy flag cleared before the UI sees the
                // error.
                mTimeoutHandler.removeCallbacks(mNoRingTimeout);
                VideoMessageManager.getInstance().setBusy(false);
                if (mListener != null) {
                    mListener.onError(response);
                }
            }
        }, inviteTime);
        mTimeoutHandler.postDelayed(mNoRingTimeout, 60000L);
    }

    //没振铃超时
    private Runnable mNoRingTimeout = new Runnable() {
        @Override
        public void run() {
            Log.i("video", "mNoRingTimeout");
            // The server receives noanswer, and the UI receives a message carrying a local reason
            // text that getReasonText passes through.
            sendDisconnect("noanswer");
            if (mListener != null) {
                VideoIMMessage m = new VideoIMMessage();
                m.setReason("对方没有振铃");
                mListener.onDisconnect(m);
            }
        }
    };

    //没接听超时
    private Runnable mNoAnswerTimeout = new Runnable() {
        @Override
        public void run() {
            Log.i("video", "mNoAnswerTimeout");
            sendDisconnect("noanswer");
            if (mListener != null) {
                VideoIMMessage m = new VideoIMMessage();
                m.setReason("对方没有接");
                mListener.onDisconnect(m);
            }

        }
    };

    private void sendConnect() {
        // A new case and protocol source are built on each call. Both outcomes of the request are
        // ignored.
        SlotUpdateCase connectRequest = new SlotUpdateCase(new RemoteProtocolSource());
        Log.i(TAG, "sendConnect");

        UseCaseHandler.getInstance().execute(connectRequest, new SlotUpdateCase.SlotUpdateRequest(getToken(), getSessionId()), new UseCase.UseCaseCallback<SlotUpdateCase.SlotUpdateResponse>() {
            @Override
            public void onSuccess(SlotUpdateCase.SlotUpdateResponse response) {

            }

            @Override
            public void onError(ErrorResponse e) {

            }
        });
    }

    //暴露在外，将事件转发
    @Override
    protected void onPull() {
        super.onPull();

        // Playback has started, and the UI is told with no extra data.
        if (mListener != null) {
            mListener.onPull();
        }
    }

    //触发振铃，next
    @Override
    public void onRingingEvent(VideoIMMessage m) {
        super.onRingingEvent(m);

        Log.i(TAG, "onRingingEvent");
        if (mListener != null) {
            mListener.onRinging(m);
        }
        //开始监测是否没有接
        if (!TextUtils.isEmpty(peerUid) && peerUid.equalsIgnoreCase(m.getUid())) {
            // Only ringing from the invited peer, compared case-insensitively, swaps the no-ring
            // timer for the 60000 ms no-answer timer.
            mTimeoutHandler.removeCallbacks(mNoRingTimeout);//移除振铃超时监测
            mTimeoutHandler.postDelayed(mNoAnswerTimeout, 60000L);//开始没接听超时监测
        }
    }

    @Override
    public void onAnswerEvent(VideoIMMessage m) {
        super.onAnswerEvent(m);

        Log.i(TAG, "onAnswerEvent");
        //移除超时
        mTimeoutHandler.removeCallbacks(mNoRingTimeout);
        // Both timers are removed before any call setup, so a timeout cannot fire on an answered
        // call.
        mTimeoutHandler.removeCallbacks(mNoAnswerTimeout);

        //开始心跳轮询
        startHeartBeat();
        // The connect update is sent after the heartbeat has started and before the play view is
        // created.
        sendConnect();
        // The view reaches the UI before startPlay begins playing the URL stored from the invite
        // response.
        View view = videoManager.createPlayView();//创建播放用的view

        if (mListener != null) {
            //onAnswer回调对端ui界面
            mListener.onAnswer(m);
            mListener.onRemoteView(view);
        }

        //开始拉流
        videoManager.startPlay(getPlayUrl());

    }

    //监听对端的disconnect信号
    @Override
    public void onDisconnectEvent(VideoIMMessage m) {
        super.onDisconnectEvent(m);

        // The timers stop first. The remote's reason is then sent back, which sendDisconnect skips
        // if a disconnect was already sent.
        mTimeoutHandler.removeCallbacks(mNoRingTimeout);
        mTimeoutHandler.removeCallbacks(mNoAnswerTimeout);
        sendDisconnect(m.getReason());
        if (mListener != null) {
            mListener.onDisconnect(m);
        }
    }

    @Override
    protected void onNetworkError() {
        super.onNetworkError();
        // Both timers are removed so a later timeout cannot send a second disconnect or show a
        // second message.
        mTimeoutHandler.removeCallbacks(mNoRingTimeout);
        mTimeoutHandler.removeCallbacks(mNoAnswerTimeout);

        // A local message with reason offline makes a network error look to the server and the UI
        // like a remote disconnect.
        VideoIMMessage m = new VideoIMMessage();
        m.setReason("offline");
        sendDisconnect(m.getReason());
        Log.i(TAG, "onNetworkErrorDisconnect");
        if (mListener != null) {
            mListener.onDisconnect(m);
        }
    }

    @Override
    public void release() {
        // The base release cancels the heartbeat and stops the media first. The hangup is sent
        // next, then the listener is cleared.
        super.release();

        Log.i("sam", "sendDisconnect: ");
        Log.i(TAG, "onStop");
        sendDisconnect("hangup");
        setListener(null);
    }

    @Override
    protected void onTakePicture(Bitmap bitmap, String outputPicFileName) {
        Log.i(TAG, "onTakePictureFinish: " + bitmap);
        super.onTakePicture(bitmap, outputPicFileName);
        if (mListener != null) {
            // Both the bitmap and the file name reach the listener.
            mListener.onTakePicture(bitmap, outputPicFileName);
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
    protected void onCameraState(boolean state) {
        super.onCameraState(state);

        if (mListener != null) {
            mListener.onCameraState(state);
        }
    }

    public void startPreview() {
        videoManager.takeSnapshot();
    }

    public void stopPreview() {
        videoManager.startRecord();
    }

    public void destroyVideo() {
        videoManager.stopRecord();
    }

    @Override
    public void setMuted(boolean muted) {
        // Unlike the base method, this does not check videoManager, which the base constructor
        // always creates.
        videoManager.setPlayerMute(muted);
    }
}
