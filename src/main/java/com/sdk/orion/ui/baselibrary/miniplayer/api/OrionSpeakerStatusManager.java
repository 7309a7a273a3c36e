/*
 * Polls speaker status every three seconds on the main looper and passes each result to the
 * registered callbacks. registerListener starts the loop when no poll is queued. Each handled
 * message calls getSpeakerStatus(true), and its response queues the next message. destroy bumps
 * mLoopGeneration and clears the handler. Responses still in flight from an earlier generation are
 * delivered but do not reschedule.
 */
package com.sdk.orion.ui.baselibrary.miniplayer.api;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.sdk.orion.bean.SpeakerStatus;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.orion.OrionClient;
import com.sdk.orion.utils.Constant;
import com.sdk.orion.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

public class OrionSpeakerStatusManager {

    private static final String CONTROL_SPEAKER_DEVICE_ID = "control_speaker_device_id";
    public static final int STATUS_UPDATE_TIME = 3 * 1000;

    private OrionISpeakerStatusCallback mStatusCallback;
    /**
     * Duplicates are allowed: a listener added twice is notified twice, and unregister removes one
     * copy.
     */
    private List<OrionISpeakerStatusCallback> mStatusCallbackList = new ArrayList<>();
    private StatusHandler mStatusHandler;
    private SpeakerStatus mSpeakerStatus;
    /**
     * Each request captures this value, so only responses from the current generation continue the
     * loop.
     */
    private int mLoopGeneration;

    private static class ProviderHolder {
        private static final OrionSpeakerStatusManager M_INSTANCE = new OrionSpeakerStatusManager();
    }

    private OrionSpeakerStatusManager() {
        mStatusHandler = new StatusHandler(Looper.getMainLooper());
    }

    public static OrionSpeakerStatusManager getInstance() {
        return ProviderHolder.M_INSTANCE;
    }

    public void registerListener(OrionISpeakerStatusCallback listener) {
        mStatusCallbackList.add(listener);
        // Polling starts only if no message is queued, and the first poll runs three seconds
        // later, not at once. After destroy, registering again restarts the loop.
        if (!mStatusHandler.hasMessages(0)) {
            mStatusHandler.sendEmptyMessageDelayed(0, STATUS_UPDATE_TIME);
        }
    }

    public void unregisterListener(OrionISpeakerStatusCallback listener) {
        // Removing the last listener does not stop polling; only destroy does.
        mStatusCallbackList.remove(listener);
    }

    public void updateSuccessStatus(SpeakerStatus speakerStatus) {
        // Cached before notifying, so a callback that calls getLastSpeakerStatus sees this status.
        mSpeakerStatus = speakerStatus;
        for (OrionISpeakerStatusCallback listener : mStatusCallbackList) {
            listener.onSucceed(speakerStatus);
        }
    }

    public void updateFailedStatus(int code, String msg) {
        // The cached status is left unchanged on failure.
        for (OrionISpeakerStatusCallback listener : mStatusCallbackList) {
            listener.onFailed(code, msg);
        }
    }

    public SpeakerStatus getLastSpeakerStatus() {
        return mSpeakerStatus;
    }

    public void destroy() {
        mLoopGeneration++;
        mStatusHandler.removeCallbacksAndMessages(null);
    }

    public void getSpeakerStatus(final boolean isLoop) {
        // Same lookup as OrionInverseControlManager: Constant first, then the stored fallback key,
        // else an empty id.
        String deviceId = "";
        if (!TextUtils.isEmpty(Constant.getSpeakerDeviceId())) {
            deviceId = Constant.getSpeakerDeviceId();
        } else if (!TextUtils.isEmpty(SPUtil.getString(CONTROL_SPEAKER_DEVICE_ID))) {
            deviceId = SPUtil.getString(CONTROL_SPEAKER_DEVICE_ID);
        }

        final int generation = mLoopGeneration;
        OrionClient.getInstance().getSpeakerStatus(deviceId, "", new JsonCallback<SpeakerStatus>() {

            @Override
            public void onSucceed(SpeakerStatus response) {
                updateSuccessStatus(response);
                if (isLoop && generation == mLoopGeneration) {
                    // Clearing first leaves a single queued poll even if an earlier message is
                    // still pending.
                    mStatusHandler.removeCallbacksAndMessages(null);
                    mStatusHandler.sendEmptyMessageDelayed(0, STATUS_UPDATE_TIME);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                updateFailedStatus(code, msg);
                if (isLoop && generation == mLoopGeneration) {
                    mStatusHandler.removeCallbacksAndMessages(null);
                    mStatusHandler.sendEmptyMessageDelayed(0, STATUS_UPDATE_TIME);
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private class StatusHandler extends Handler {
        public StatusHandler() {
        }

        public StatusHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            loopSpeakerStatus();
        }

        private void loopSpeakerStatus() {
            getSpeakerStatus(true);
        }
    }
}
