/*
 * Holds the state of one video call (call id, token, push and play URLs, heartbeat interval, peer
 * id) and ties together a MediaEngine for streaming, a remote protocol source used by the
 * check-status and heartbeat cases, and the process-wide VideoMessageManager. The constructor
 * routes MediaEngine callbacks into protected hooks such as onPull, onPush and onError. In the
 * main process it also routes signalling messages through EventForwarder into the onXxxEvent
 * hooks, which subclasses override. The usual order is startCall, then setSessionId once a call id
 * arrives, then startHeartBeat after an answer, and finally release, which subclasses follow with
 * sendDisconnect. Call progress is persisted through SharedPrefsUtil under video_going, call_token
 * and session_id.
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
import com.qualefen.common.prefs.SharedPrefsUtil;
import com.qualefen.common.report.ReportHelper;
import com.qualefen.common.util.AppContext;
import com.qualefen.common.util.ProcessUtils;
import com.qualefen.videocall.lib.R;
import com.qualefen.videocall.lib.data.VideoIMMessage;
import com.qualefen.videocall.lib.data.im.VideoInitManager;
import com.qualefen.videocall.lib.data.signal.ProtocolApi;
import com.qualefen.videocall.lib.remote.CheckStatusCase;
import com.qualefen.videocall.lib.remote.HeartBeatCase;
import com.qualefen.videocall.lib.remote.RemoteProtocolSource;

import java.io.File;

public class CallSession {
    //呼叫标识（invite返回的call_id）
    private String sessionId;
    //日志标签
    protected String TAG = "";
    /**
     * Owns the push and play streams. It is created in the constructor, and its events come back
     * to this session through the MediaListener set there.
     */
    protected MediaEngine videoManager;
    //视频播放url
    private String playUrl;
    //视频推流url
    private String pushUrl;
    //本端用户标识
    private String userId;
    //接口请求的token
    private String token;
    //心跳间隔时间（秒）
    private String heartInterval;
    //对端标识（被呼叫方）
    protected String peerUid;
    //是否在拿到call_id之前已挂断
    public boolean hungUp = false;

    //每个call实例持有的接口
    private ProtocolApi repository;
    /**
     * Built by startCall, or lazily by startHeartBeat. release marks it cancelled to end the
     * heartbeat polling that uses it.
     */
    private HeartBeatCase.HeartBeatRequest heartbeatData;
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so a session must be
     * created on a thread that has a Looper. Subclass timeout runnables posted here run on that
     * thread.
     */
    protected Handler mHandler = new Handler();
    /**
     * Stays -1 until an invite is sent. The invite's timestamp is also the key passed to
     * VideoSyncUseCaseHandler for both the invite and the disconnect request, so sendDisconnect
     * can cancel a pending invite by it.
     */
    public long inviteTime = -1;
    /**
     * Forwards VideoMessageManager events to this session's onXxxEvent hooks. It is registered
     * only in the main process.
     */
    private EventForwarder mEventListener;


    public String getPeerUid() {
        return peerUid;
    }

    public void setPeerUid(String peerUid) {
        this.peerUid = peerUid;
    }

    protected String getToken() {
        // A null or empty token is replaced by the uid from VideoInitManager and cached in token,
        // so later calls reuse it without asking again.
        if (TextUtils.isEmpty(token)) {
            token = VideoInitManager.getInstance().getUid();
        }
        return token;
    }

    /**
     * 记录呼叫状态并创建心跳请求
     *
     * @param token CallSession实例的身份标识
     */
    public void startCall(String token) {
        this.token = token;//身份标识
        // An empty token only produces a log line. The call goes on, and getToken below
        // substitutes the uid for the heartbeat request.
        if (TextUtils.isEmpty(this.token)) {
            Log.i(TAG, "onStart");
        }

        // This flag stays true until a disconnect request succeeds (see sendDisconnect's
        // onSuccess).
        SharedPrefsUtil.putValue(AppContext.getContext(), "video_going", true);//记录当前正在视频呼叫
        SharedPrefsUtil.putValue(AppContext.getContext(), "call_token", this.token);//记录下本次呼叫的token

        // sessionId may still be null at this point. setSessionId persists it under the same key
        // once it is known.
        if (sessionId != null) {
            SharedPrefsUtil.putValue(AppContext.getContext(), "session_id", sessionId);//记录下本次呼叫的sessionId
        }

        // The heartbeat request captures the token and the current, possibly null, session id.
        heartbeatData = new HeartBeatCase.HeartBeatRequest(getToken(), sessionId);
        Log.d(TAG, "onStart: " + heartbeatData);
        // heartInterval is given in seconds, so "15" becomes 15000 ms. A non-numeric value makes
        // parseLong throw out of startCall.
        if (!TextUtils.isEmpty(heartInterval)) {
            //秒转毫秒
            heartbeatData.setIntervalMillis(Long.parseLong(heartInterval) * 1000);
        }
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setToken(String token) {
        this.token = token;

        if (TextUtils.isEmpty(this.token)) {
            Log.i(TAG, "onStart");
        }
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * 给session赋值
     *
     * @param sessionId 每个sessionId唯一标识本次call
     */
    public void setSessionId(String sessionId) {
        // The id is persisted before the field and the stream id are updated. setSessionId
        // requires videoManager, which the constructor always creates.
        SharedPrefsUtil.putValue(AppContext.getContext(), "session_id", sessionId);
        this.sessionId = sessionId;//本次呼叫标识

        videoManager.setStreamId(sessionId);

        Log.i(TAG, "call_id\t" + this.sessionId);

        if (heartbeatData != null) {
            heartbeatData.setUserId(sessionId);
        }
    }

    public String getPlayUrl() {
        return playUrl;
    }


    /**
     * If a heartbeat request already exists, the interval is applied to it at once; for example
     * "30" becomes 30000 ms. Otherwise the value is only stored, and startCall or startHeartBeat
     * applies it later.
     */
    public void setHeartInterval(String heartInterval) {
        this.heartInterval = heartInterval;
        if (heartbeatData != null && !TextUtils.isEmpty(this.heartInterval)) {
            heartbeatData.setIntervalMillis(Long.parseLong(this.heartInterval) * 1000);
        }
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }


    /**
     * Base callback set for the UI layer. The subclass listener interfaces extend it, and the
     * subclasses forward media and signalling events to it.
     */
    public interface CallListener {
        void onPull();

        void onRemoteView(View v);

        void onLocalView(View v);

        void onError(ErrorResponse e);

        void onDisconnect(VideoIMMessage m);

        void onRecordFile(File outputFile);

        void onCameraState(boolean state);
    }

    /**
     * Empty hooks invoked from the MediaEngine listener in the constructor. Subclasses override
     * them to report or forward events.
     */
    protected void onError(int errorCode, String errorMessage) {
    }

    protected void onTakePicture(Bitmap bitmap, String outputPicFileName) {
    }

    protected void onRecordFile(File outputFile) {
    }

    protected void onCameraState(boolean state) {
    }

    /**
     * Reached only from onPlayError, and only when the error code is -2301.
     */
    protected void onNetworkError() {

    }


    public ProtocolApi getRepository() {
        return repository;
    }

    /**
     * sdk初始化
     */
    public CallSession(Context context) {
        // The engine must exist before its listener is set below and before any setter such as
        // setSessionId touches it.
        videoManager = new MediaEngine(context);

        mEventListener = new EventForwarder();
        repository = new RemoteProtocolSource();

        // Both cases are built from the repository created on the line above. Moving them earlier
        // would hand them a null repository.
        disconnectRequest = new CheckStatusCase(getRepository());
        heartbeatRequest = new HeartBeatCase(repository);

        // The forwarder is registered only in the main process. In other processes no signalling
        // event reaches the onXxxEvent hooks.
        if (ProcessUtils.isMainProcess(AppContext.getContext())) {
            VideoMessageManager.getInstance().setListener(mEventListener);//将事件的转发器转发给videoMessage管理类
        }

        //将videoManager中产生的事件转发给本会话
        videoManager.setListener(new MediaEngine.MediaListener() {
            @Override
            public void onPlayStarted() {
                onPull();
            }

            @Override
            public void onPushError(String reason) {
                onPush(reason);
            }

            @Override
            public void onPushSuccess() {
                onPushStart();
            }

            @Override
            public void onBuffering(boolean b) {
                onCameraState(b);
            }

            @Override
            public void onRecordSaved(File file) {
                onRecordFile(file);
            }

            @Override
            public void onSnapshot(Bitmap bitmap, String path) {
                onTakePicture(bitmap, path);
            }

            @Override
            public void onPlayError(int errorCode, String errorMessage) {
                onError(errorCode, errorMessage);
                // Every play error goes to onError first. Code -2301 additionally triggers
                // onNetworkError, and other codes stop at onError.
                if (errorCode == -2301) {
                    onNetworkError();
                }
            }
        });
    }

    //轮询logic类，心跳发送器做轮询发送
    private HeartBeatCase heartbeatRequest;
    /**
     * Set once a disconnect request has been sent, or once a pending invite has been cancelled.
     * sendDisconnect checks it so the server is notified at most once.
     */
    protected boolean disconnected = false;

    protected void startHeartBeat() {
        // This rebuilds the request when startCall was never called. If heartInterval is null or
        // non-numeric, parseLong throws; the exception is caught, so the request keeps its own
        // interval and polling still starts.
        if (heartbeatData == null) {
            Log.d(TAG, "startHeartBeat: mHeartRequest is null");
            heartbeatData = new HeartBeatCase.HeartBeatRequest(getToken(), sessionId);
            try {
                heartbeatData.setIntervalMillis(Long.parseLong(heartInterval) * 1000);//秒转毫秒
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "startHeartBeat: " + e.getLocalizedMessage());
            }
        }

        //开始轮询心跳发送
        UseCaseHandler.getInstance().execute(heartbeatRequest, heartbeatData, new UseCase.UseCaseCallback<HeartBeatCase.HeartBeatResponse>() {
            @Override
            public void onSuccess(HeartBeatCase.HeartBeatResponse response) {

            }

            @Override
            public void onError(ErrorResponse e) {

            }
        });
    }

    /**
     * 停止心跳轮询，移除消息监听，停止音视频
     */
    public void release() {
        // Cancelling the request object stops the heartbeat loop that polls with it. release sends
        // no disconnect itself; the subclasses do that after calling it.
        if (heartbeatData != null) {
            heartbeatData.setCancelled(true);
        }

        // Detaches this session's forwarder, and only in the main process, matching where the
        // constructor attached it.
        if (ProcessUtils.isMainProcess(AppContext.getContext())) {
            VideoMessageManager.getInstance().setListener(null);
        }

        videoManager.stopAll();
    }

    //disconnect呼叫状态请求case类
    private CheckStatusCase disconnectRequest;

    public void sendDisconnect(String reason) {
        // The message manager is set back to idle even on paths below that send nothing.
        if (ProcessUtils.isMainProcess(AppContext.getContext())) {
            VideoMessageManager.getInstance().setBusy(false);//设置socket消息管理类为空闲状态
        }

        //取消inviteTime对应的请求
        if (inviteTime > 0) {
            // If the invite request is still pending and can be cancelled, the call counts as
            // disconnected, because no server-side call ever formed.
            if (VideoSyncUseCaseHandler.getInstance().cancel(inviteTime)) {
                disconnected = true;
            }
        }
        //尚未拿到call_id，先标记挂断
        if (TextUtils.isEmpty(sessionId)) {
            // Without a call id there is nothing to hang up yet. The invite's onSuccess sees
            // hungUp after setSessionId and calls sendDisconnect again. Example: a hangup 2 s into
            // the invite sets hungUp; the response then supplies the id, and the second call sends
            // the request.
            hungUp = true;
            return;
        }

        //已发送过挂断
        if (disconnected) {
            // A second call, for instance from release after a remote disconnect, ends here.
            return;
        }
        //已有call_id，需要通知挂断
        Log.i(TAG, "sendDisconnect\t" + getSessionId());
        // Set before the asynchronous request, so a call made while the request is in flight also
        // returns early.
        disconnected = true;

        // The request is keyed by inviteTime, like the invite. video_going is cleared only when
        // this request succeeds; on error it stays true.
        VideoSyncUseCaseHandler.getInstance().execute(disconnectRequest, new CheckStatusCase.CheckStatusRequest(getToken(), getSessionId(), reason), new UseCase.UseCaseCallback<CheckStatusCase.CheckStatusResponse>() {
            @Override
            public void onSuccess(CheckStatusCase.CheckStatusResponse response) {
                SharedPrefsUtil.putValue(AppContext.getContext(), "video_going", false);//结束视频呼叫
            }

            @Override
            public void onError(ErrorResponse e) {

            }
        }, inviteTime);
    }

    public void onDisconnectEvent(VideoIMMessage m) {
        Log.i(TAG, "onDisconnectEvent\t");
    }

    /**
     * 播放静音
     *
     * @param muted
     */
    public void setMuted(boolean muted) {
        if (videoManager != null) {
            videoManager.setPlayerMute(muted);//关闭/打开音频播放
        }
    }

    /**
     * 推流静音
     *
     * @param on
     */
    public void setSpeakerOn(boolean on) {
        if (videoManager != null) {
            videoManager.setPusherMute(on);
        }
    }

    /**
     * 摄像头切换
     */
    public void toggleCamera() {
        if (videoManager != null) {
            videoManager.switchCamera();
        }
    }

    public void takePhoto() {
        videoManager.takeSnapshot();
    }

    public void startRecording() {
        videoManager.startRecord();
    }

    public void stopRecording() {

        videoManager.stopRecord();

    }

    /**
     * The reasons busy, hangup and offline are compared case-insensitively and mapped to localized
     * strings. Any other reason is returned unchanged, including the local timeout texts and null.
     */
    public static String getReasonText(VideoIMMessage message) {
        if ("busy".equalsIgnoreCase(message.getReason())) {
            return AppContext.getContext().getResources().getString(R.string.reason_busy);
        } else if ("hangup".equalsIgnoreCase(message.getReason())) {
            return AppContext.getContext().getResources().getString(R.string.reason_hangup);
        } else if ("offline".equalsIgnoreCase(message.getReason())) {
            return AppContext.getContext().getResources().getString(R.string.reason_offline);
        } else if ("offline".equalsIgnoreCase(message.getReason())) {
            return AppContext.getContext().getResources().getString(R.string.reason_offline);
        } else {
            return message.getReason();
        }
    }

    public void onConnectEvent(VideoIMMessage m) {
    }

    public void onRingingEvent(VideoIMMessage m) {
    }

    public void onAnswerEvent(VideoIMMessage m) {
    }

    /**
     * 将消息管理类的事件转发给当前会话
     */
    private class EventForwarder implements VideoMessageManager.MessageListener {
        private VideoMessageManager.MessageListener listener;

        @Override
        public void onRinging(VideoIMMessage m) {
            // The session's own hook runs before the optional listener, for each of the four
            // events.
            onRingingEvent(m);//转发ringing事件
            if (listener != null) {
                listener.onRinging(m);
            }
        }

        @Override
        public void onAnswer(VideoIMMessage m) {
            // The answer is reported with the current call id before the session hook and the UI
            // listener run.
            ReportHelper.reportCommon("video_call_event ", "4_zj_connect", 0, "", getSessionId(), "");

            onAnswerEvent(m);
            if (listener != null) {
                listener.onAnswer(m);
            }
        }

        @Override
        public void onDisconnect(VideoIMMessage m) {
            onDisconnectEvent(m);
            if (listener != null) {
                listener.onDisconnect(m);
            }
        }

        @Override
        public void onConnect(VideoIMMessage m) {
            onConnectEvent(m);
            if (listener != null) {
                listener.onConnect(m);
            }
        }
    }

    protected void onPull() {
    }

    protected void onPush(String reason) {

    }

    protected void onPushStart() {

    }
}
