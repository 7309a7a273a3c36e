/*
 * Supplies the video-call library with app settings and reacts to its events. On construction it
 * reads the stored "video_going" flag and, if it is set, rebuilds a call session from the stored
 * token and session id and sends an "abort" disconnect for it. An invitation starts ChatActivity
 * in incoming mode with the stream URLs, ids and heartbeat interval as extras; any other message
 * triggers a missed-call query whose result is posted on EventBus. The user id and host come from
 * app prefs and the API manager.
 */
package com.qualefen.robotkidmobile.video;

import android.content.Intent;
import android.util.Log;

import com.qualefen.common.bean.ErrorResponse;
import com.qualefen.common.domain.UseCase;
import com.qualefen.common.domain.UseCaseHandler;
import com.qualefen.common.prefs.SharedPrefsUtil;
import com.qualefen.common.util.AppContext;
import com.qualefen.data.net.PhoneApiManager;
import com.qualefen.data.net.PhoneCommonInterceptor;
import com.qualefen.data.prefs.PrefsProvider;
import com.qualefen.robotkidmobile.event.VcallSummaryEvent;
import com.qualefen.usecase.missedcall.GetMissedCall;
import com.qualefen.usecase.missedcall.MissedCallRepository;
import com.qualefen.videocall.lib.call.CallSession;
import com.qualefen.videocall.lib.data.VideoIMMessage;
import com.qualefen.videocall.lib.data.im.VideoInitDelegate;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Interceptor;

/**
 * <p>
 * VideoIniterImpl 实现接口定义类
 */

public class VideoIniterImpl implements VideoInitDelegate {

  public VideoIniterImpl() {
    boolean videoGoing = (boolean) SharedPrefsUtil.getValue(AppContext.getContext(),"video_going",false);
    Log.d("VideoIniterImpl", "VideoIniterImpl: "+videoGoing);
    // When the flag is set, the stored token and session id identify a session that is then ended
    // with an abort disconnect; the flag itself is not cleared here.
    if (videoGoing) {
      String token = (String) SharedPrefsUtil.getValue(AppContext.getContext(), "call_token", "");
      String session = (String) SharedPrefsUtil.getValue(AppContext.getContext(), "session_id", "");
      CallSession callSession = new CallSession(AppContext.getContext());
      callSession.setToken(token);
      callSession.setSessionId(session);
      callSession.sendDisconnect("abort");
    }
  }

  @Override public Interceptor getInterceptor() {
    return new PhoneCommonInterceptor();
  }

  @Override public void onInvited(VideoIMMessage message) {
    // Started from the application context rather than an activity, which is why
    // FLAG_ACTIVITY_NEW_TASK is added below.
    Intent pupUp = new Intent(AppContext.getContext(), ChatActivity.class);
    pupUp.putExtra("push_url", message.getTav().getPush_url());
    pupUp.putExtra("play_url", message.getTav().getPlay_url());
    // The "call_id" extra holds the sender's uid, while "session_id" holds the message's call id.
    pupUp.putExtra("call_id", message.getUid());
    pupUp.putExtra("session_id", message.getCall_id());
    pupUp.putExtra("action", "action_called");
    pupUp.putExtra("hb_interval", message.getHbInterval());
    pupUp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    AppContext.getContext().startActivity(pupUp);
  }

  @Override public void onMessage(VideoIMMessage message) {
    // Every such message re-queries missed calls; errors are dropped, so no event is posted on
    // failure.
    UseCaseHandler.getInstance().execute(
        new GetMissedCall(new MissedCallRepository()),
        new GetMissedCall.RequestValues(),
        new UseCase.UseCaseCallback<GetMissedCall.ResponseValue>() {
          @Override public void onSuccess(GetMissedCall.ResponseValue response) {
            // Subscribers receive the full missed-call result; the log line reads its unread
            // count.
            EventBus.getDefault().post(new VcallSummaryEvent(response.getResult()));
            Log.d("getMissCall", "onSuccess: " + response.getResult().summary.unreadCount);
          }

          @Override public void onError(ErrorResponse response) {

          }
        });
  }

  @Override public String getUid() {
    return PrefsProvider.getPrefs().userId().get();
  }

  @Override public String getBaseUrl() {
    return PhoneApiManager.getInstance().getCurrentHost();
  }

  @Override public boolean isEnabled() {
    return true;
  }

  @Override public int getHeartbeatInterval() {
    return 0;
  }
}
