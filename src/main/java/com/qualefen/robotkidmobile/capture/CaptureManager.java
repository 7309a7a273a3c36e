/*
 * Turns a capture request into a pending entry keyed by the server's message id, then resolves
 * that entry at most once, either from a capture-done JSON message or from a 10-second timeout.
 * requestCapture sends the stored robot and user identity through the use-case handler. On success
 * it stores the caller's callback under the returned msgId and schedules a TimeoutTask on the main
 * looper. onCaptureDone and TimeoutTask both remove the entry before calling back, so whichever
 * runs first wins and the later one finds nothing.
 */
package com.qualefen.robotkidmobile.capture;

import android.os.Handler;
import android.os.Looper;
import android.util.ArrayMap;

import com.qualefen.inject.ServiceLocator;
import com.qualefen.inject.usecase.CaptureApi;
import com.qualefen.common.bean.ErrorResponse;
import com.qualefen.common.domain.UseCase;
import com.qualefen.common.domain.UseCaseHandler;
import com.qualefen.common.util.SingletonHolder;
import com.qualefen.data.prefs.PrefsProvider;
import com.qualefen.data.stat.CaptureDoneSlot;
import com.google.gson.Gson;

public class CaptureManager {

  private static SingletonHolder<CaptureManager> holder = new SingletonHolder<CaptureManager>() {
    @Override protected CaptureManager create() {
      return newInstance();
    }

    protected CaptureManager newInstance() {
      return new CaptureManager();
    }
  };

  private CaptureManager() {
  }

  /**
   * Requests waiting for a result, keyed by msgId. An entry exists only from a successful request
   * until its result arrives or its timeout fires.
   */
  private ArrayMap<String, CaptureRequest> pendingRequests = new ArrayMap<>();
  private Handler mainHandler = new Handler(Looper.getMainLooper());
  private CaptureApi captureApi = new CaptureApi(ServiceLocator.provideRepository());
  private UseCaseHandler useCaseExecutor = ServiceLocator.provideUseCaseHandler();

  public static CaptureManager getInstance() {
    return holder.get();
  }

  public void requestCapture(CaptureCallback callback) {
    String remoteUid = PrefsProvider.getPrefs().remoteUid().get();
    String localUid = PrefsProvider.getPrefs().localUid().get();
    String token = PrefsProvider.getPrefs().token().get();
    String robotUid = PrefsProvider.getPrefs().robotUid().get();
    useCaseExecutor.execute(captureApi,
        new CaptureApi.CaptureRequestBody(robotUid, "11", remoteUid, token,
            localUid), new UseCase.UseCaseCallback<CaptureApi.CaptureResponse>() {
          @Override
          public void onSuccess(CaptureApi.CaptureResponse response) {
            String seqId = response.getResult().getMsgId();
            CaptureRequest captureRequest = CaptureRequest.create("11", seqId,
                callback);
            // A repeated msgId overwrites the earlier entry, so only the newer callback can still
            // be reached.
            pendingRequests.put(seqId, captureRequest);
            // 增加10秒超时逻辑
            mainHandler.postDelayed(new TimeoutTask(seqId), 10 * 1000);
          }

          @Override
          public void onError(ErrorResponse error) {
            // Nothing is stored on error, so neither onCaptureDone nor a timeout will call this
            // callback later.
            callback.onFailure();
          }
        });
  }

  public void onCaptureDone(String json) {

    // Parsing and the map lookup run on the main looper, the same thread that runs TimeoutTask, so
    // the two never use pendingRequests at the same time.
    mainHandler.post(new Runnable() {
      @Override
      public void run() {
        Gson gson = new Gson();
        CaptureDoneSlot captureDoneSlot = gson.fromJson(json, CaptureDoneSlot.class);

        // A qid that is unknown or has already timed out is ignored. Likewise, the timeout still
        // scheduled for a request that has been answered later finds no entry and does nothing.
        if (pendingRequests.containsKey(captureDoneSlot.getQid())) {
          CaptureRequest request = pendingRequests.remove(captureDoneSlot.getQid());
          CaptureCallback callback = request.getCallback();
          callback.onSuccess(captureDoneSlot.getData().getImageUrl());
        }
      }
    });
  }

  public class TimeoutTask implements Runnable {

    private String msgId;

    public TimeoutTask(String msgId) {
      this.msgId = msgId;
    }

    @Override
    public void run() {
      if (pendingRequests.containsKey(getMsgId())) {
        CaptureRequest captureRequest = pendingRequests.remove(getMsgId());
        captureRequest.getCallback().onTimeout();
      }
    }

    public String getMsgId() {
      return msgId;
    }
  }
}
