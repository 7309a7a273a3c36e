/*
 * Routes incoming call signalling, decoded from JSON into VideoIMMessage, and keeps a single busy
 * flag shared across calls. Invites are held for 1000 ms as InvitedTask entries in pendingTasks,
 * so a disconnect arriving in that window can cancel them. A disconnect that arrives with no
 * pending invite is remembered in handledCallIds, so a later invite with that call id is dropped.
 * Other events are posted to the main-thread handler for the MessageListener. The busy flag
 * decides whether an invite is accepted or rejected.
 */
package com.qualefen.videocall.lib.call;

import android.os.Handler;
import android.os.Looper;
import android.util.ArrayMap;
import android.util.Log;

import com.qualefen.common.bean.ErrorResponse;
import com.qualefen.common.bean.MsgBean;
import com.qualefen.common.domain.UseCase;
import com.qualefen.common.domain.UseCaseHandler;
import com.qualefen.videocall.lib.data.VideoIMMessage;
import com.qualefen.videocall.lib.data.im.VideoInitManager;
import com.qualefen.videocall.lib.remote.CheckStatusCase;
import com.qualefen.videocall.lib.remote.RemoteProtocolSource;
import com.google.gson.Gson;

import java.util.FormatFlagsConversionMismatchException;
import java.util.HashSet;

public class VideoMessageManager {

  private static VideoMessageManager instance = null;
  private boolean busy = false;
  private CheckStatusCase inviteRequest;
  private ArrayMap<String, Runnable> pendingTasks;
  /**
   * Call ids whose disconnect came with no pending invite. Each id is removed the first time a
   * matching invite is seen, so it suppresses exactly one invite.
   */
  private HashSet<String> handledCallIds;
  private MessageListener listener;
  private Handler handler;

  private VideoMessageManager() {
    pendingTasks = new ArrayMap<>();
    handledCallIds = new HashSet<>();
    handler = new Handler(Looper.getMainLooper());
    inviteRequest = new CheckStatusCase(new RemoteProtocolSource());
  }

  public static VideoMessageManager getInstance() {
    if (instance == null) {
      synchronized (VideoMessageManager.class) {
        if (instance == null) {
          instance = new VideoMessageManager();
        }
      }
    }
    return instance;
  }

  public void setListener(MessageListener listener) {
    Log.d("VideoMsgManager", "setIMListener: " + listener);
    this.listener = listener;
  }

  /**
   * 会话消息接收回调
   *
   * @param msg
   */
  public void onMessage(final MsgBean msg) {

    // The data is parsed before the event name is checked, so every event type goes through the
    // same Gson mapping.
    final VideoIMMessage message = new Gson().fromJson(msg.getData(), VideoIMMessage.class);
    Log.d("VideoMsgManager", "MessagesType: " + msg.getEvent());

    if (msg.getEvent().equals("conf.invite")) {
      Log.i("video", "run: onNewMessages\t" + isBusy());
      if ((isBusy())) {
        logFormatted("!!!!!!! now is busy reject");
        // hangUp clears busy, so the flag is set back to true right after, keeping the current
        // call marked busy.
        hangUp(message.getCall_id(), "busy");
        setBusy(true);
      } else {
        Log.d("VideoMsgManager", "invite: " + new Gson().toJson(message));
        addInvited(message);
      }
    } else {
      if (listener != null) {
        // The listener is checked again inside the runnable because it may be cleared between
        // posting and running. Disconnects update pending invites before the listener is told.
        handler.post(new Runnable() {
          @Override
          public void run() {
            if (listener == null) {
              return;
            }
            switch (msg.getEvent()) {
              case "conf.ringing":
                Log.d("VideoMsgManager", "ringingEvent:1 ");
                listener.onRinging(message);
                break;
              case "conf.answer":
                listener.onAnswer(message);
                break;
              case "conf.disconnect":
                Log.d("CallDebug", "disconnectEvent:1 " + message.getCall_id());
                handleDisconnect(message);
                listener.onDisconnect(message);
                break;
              case "conf.connect":
                listener.onConnect(message);
                break;
            }

          }
        });
      } else {
        // With no listener, only disconnects have an effect, and they are handled on the calling
        // thread. Ringing is logged, and answer or connect events are dropped.
        switch (msg.getEvent()) {
          case "conf.ringing":
            Log.d("VideoMsgManager", "ringingEvent:2 ");
            break;
          case "conf.disconnect":
            Log.d("CallDebug", "disconnectEvent:2 " + message.getCall_id());
            handleDisconnect(message);
            break;
          default:
            break;
        }
      }
    }
  }

  public boolean isBusy() {
    return busy;
  }

  public void setBusy(boolean busy) {
    Log.i("video", "setBusy" + busy);
    this.busy = busy;
  }

  /**
   * Example: an invite for call A is queued, and A's disconnect arrives 400 ms later. The task is
   * cancelled and, for invite type conf, the disconnect is passed to VideoInitManager. If the
   * disconnect comes first, or after the task has already run and removed itself, A goes into
   * handledCallIds instead.
   */
  private void handleDisconnect(VideoIMMessage message) {
    if (message == null) {
      return;
    }
    if (pendingTasks.containsKey(message.getCall_id())) {
      handler.removeCallbacks(pendingTasks.get(message.getCall_id()));
      // The cast holds because addInvited stores only InvitedTask values.
      InvitedTask task = (InvitedTask) pendingTasks.remove(message.getCall_id());
      if (task != null && task.getMessage().getInviteType().equals("conf")) {
        VideoInitManager.getInstance().onMessage(message);
      }
    } else {
      handledCallIds.add(message.getCall_id());
    }
  }

  private void addInvited(VideoIMMessage message) {
    if (message == null) {
      return;
    }
    if (handledCallIds.contains(message.getCall_id())) {
      handledCallIds.remove(message.getCall_id());
    } else {
      Log.d("InviteDebug", "addInvited:1 " + message.getCall_id());
      pendingTasks.put(message.getCall_id(), new InvitedTask(message));
      // The 1000 ms delay is the window in which handleDisconnect can still cancel this invite.
      handler.postDelayed(pendingTasks.get(message.getCall_id()), 1000);
    }
  }

  /**
   * Sends the rejection with this user's uid from VideoInitManager; both the success and the error
   * result are ignored.
   */
  public void hangUp(String callId, String reason) {
    getInstance().setBusy(false);

    UseCaseHandler.getInstance().execute(inviteRequest,
        new CheckStatusCase.CheckStatusRequest(
            VideoInitManager.getInstance().getUid(), callId, reason),
        new UseCase.UseCaseCallback<CheckStatusCase.CheckStatusResponse>() {
          @Override
          public void onSuccess(
              CheckStatusCase.CheckStatusResponse response) {
          }

          @Override
          public void onError(ErrorResponse response) {
          }
        });
  }

  public interface MessageListener {

    void onRinging(VideoIMMessage message);

    void onAnswer(VideoIMMessage message);

    void onDisconnect(VideoIMMessage message);

    void onConnect(VideoIMMessage message);
  }

  private class InvitedTask implements Runnable {

    private VideoIMMessage message;

    public InvitedTask(VideoIMMessage message) {
      this.message = message;
    }

    /**
     * Accepts the invite only when idle, marking busy before handing it to VideoInitManager.
     * Otherwise it rejects the invite as busy and sets busy again, because hangUp cleared it. In
     * both cases the entry is removed from pendingTasks.
     */
    @Override
    public void run() {
      Log.i("video", "run: Invited\t" + isBusy());
      if (!isBusy()) {
        setBusy(true);
        Log.d("InviteDebug", "addInvited: run !!!!!!!!!!!!!!! " + message.getCall_id());
        VideoInitManager.getInstance().onInvited(message);
      } else {
        hangUp(message.getCall_id(), "busy");
        setBusy(true);
      }
      pendingTasks.remove(message.getCall_id());
    }

    public VideoIMMessage getMessage() {
      return message;
    }

  }

  /**
   * Only a format-flag mismatch is caught; other formatting exceptions reach the caller.
   */
  private void logFormatted(String message, Object... args) {
    try {
      Log.i("VideoMsgManager", String.format(message, args));
    } catch (FormatFlagsConversionMismatchException e) {
      e.printStackTrace();
    }
  }
}
