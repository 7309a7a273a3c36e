/*
 * Drives the waiting screen of a wake-word operation with two handlers on the thread that built
 * the controller. show resets the bar, starts a tick loop and sends the first status request. Each
 * pending reply schedules another request one second later. Success, a failed request, or a
 * pending reply past the timeout all go through cleanup before the callback is told.
 */
package com.aldazo.sdk.lib.wakeupword.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;

import com.sdk.orion.bean.WakeWordOperateStatusBean;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.orion.OrionClient;

import java.lang.ref.WeakReference;

/**
 * Shows a progress layout and polls the wake-word status until it reports "SUCC", the timeout
 * passes or a status request fails. A dim wake lock is held meanwhile. callback must be set before a result arrives.
 */
public class WakeWordProgressController {
    /**
     * Turns message 0x10 into the next status request, using the stored type and start time. The
     * controller is held weakly, so a queued message does not keep it alive, and the message is
     * skipped once the controller is collected.
     */
    private static class PollHandler extends Handler {
        private WeakReference<WakeWordProgressController> controllerRef;

        private PollHandler(WakeWordProgressController controller) {
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            WakeWordProgressController controller = controllerRef.get();
            if (controller == null) {
                return;
            }
            switch (msg.what) {
                case 0x10:
                    controller.queryStatus(controller.operateType, controller.startTime);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Each 0x110 message raises the bar by one and queues the next tick in 200 ms, until the bar
     * reaches 100. From 0 that is 100 ticks, about 20 seconds, whatever the poll loop is doing.
     */
    private static class ProgressHandler extends Handler {
        private WeakReference<WakeWordProgressController> controllerRef;

        private ProgressHandler(WakeWordProgressController controller) {
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            WakeWordProgressController controller = controllerRef.get();
            if (controller == null || controller.progressBar == null) {
                return;
            }
            switch (msg.what) {
                case 0x110:
                    int progress = controller.progressBar.getProgress() + 1;
                    controller.progressBar.setProgress(progress);
                    if (progress >= 100) {
                        removeMessages(0x110);
                    } else {
                        sendEmptyMessageDelayed(0x110, 200);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private LinearLayout layout;
    private Context context;
    private HorizontalProgressBar progressBar;
    private PowerManager.WakeLock wakeLock;
    private int operateType;
    private long startTime;
    private long timeoutMillis;
    private StatusCallback callback;
    /**
     * Both handlers use Handler's no-argument constructor, so they bind to the looper of the
     * constructing thread. That thread must have a looper, and ticks and polls run on it.
     */
    private ProgressHandler progressHandler = new ProgressHandler(this);
    private PollHandler pollHandler = new PollHandler(this);

    public WakeWordProgressController(@NonNull Context context, HorizontalProgressBar progressBar) {
        this.context = context;
        this.progressBar = progressBar;
    }

    /**
     * initState must run before queryStatus: it sets the timeout and start time that the poll loop
     * reads, and it creates the wake lock acquired last. Because startTime comes from the caller,
     * time already spent counts; an operation started 10 s ago with a 30 s timeout gets about 20 s
     * of polling.
     */
    public void show(LinearLayout layout, int operateType, long timeoutMillis, long startTime) {
        this.initState(operateType, timeoutMillis, startTime);
        this.showLayout(layout);
        this.queryStatus(operateType, startTime);
        wakeLock.acquire();
    }

    private void showLayout(LinearLayout layout) {
        this.layout = layout;
        layout.setVisibility(View.VISIBLE);
        // A null listener still marks the layout clickable, so while it is shown it takes taps
        // meant for the views beneath it.
        layout.setOnClickListener(null);
    }

    private void initState(int operateType, long timeoutMillis, long startTime) {
        this.operateType = operateType;
        this.timeoutMillis = timeoutMillis;
        this.startTime = startTime;

        progressBar.setProgress(0);
        progressHandler.sendEmptyMessage(0x110);

        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A new wake lock is made on each show. It is acquired in show and released in cleanup or
        // stopHandlers; not reference counted, so a second release does nothing.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "TAG");
        wakeLock.setReferenceCounted(false);
    }

    private void queryStatus(int operateType, Long startedAt) {
        // now is taken when the request is sent, not when its reply arrives. With startedAt 0 and
        // timeoutMillis 30000, a pending reply to a request sent at 29500 ms still schedules
        // another poll; one sent at 30500 ms ends in onTimeout.
        long now = System.currentTimeMillis();
        OrionClient.getInstance().getWakeWordStatus(operateType, new JsonCallback<WakeWordOperateStatusBean>() {
            @Override
            public void onSucceed(WakeWordOperateStatusBean json) {
                handleStatus((WakeWordOperateStatusBean) json);
            }

            @Override
            public void onFailed(int errorcode, String result) {
                // Any failed request ends the wait at once as a failure, with no retry.
                onTimeout();
            }

            public void handleStatus(WakeWordOperateStatusBean statusBean) {
                if ("SUCC".equals(statusBean.getRst())) {
                    onSuccess();
                } else {
                    // Any rst other than "SUCC", including null, counts as still pending.
                    if (now - startedAt <= timeoutMillis) {
                        pollHandler.sendEmptyMessageDelayed(0x10, 1000);
                    } else {
                        onTimeout();
                    }
                }
            }
        });
    }

    private void hideLayout() {
        progressBar.setProgress(100);
        layout.setVisibility(View.GONE);
    }

    /**
     * Clears all pending messages and releases the wake lock, but does not hide the layout.
     */
    public void stopHandlers() {
        progressHandler.removeCallbacksAndMessages(null);
        pollHandler.removeCallbacksAndMessages(null);
        // The null check lets this run before show has created a wake lock.
        if (wakeLock != null) {
            wakeLock.release();
        }
    }

    private void onTimeout() {
        // cleanup comes before the callback, so the callback sees the layout hidden, the lock
        // released and both loops stopped.
        cleanup();
        callback.onFailure();
    }

    private void onSuccess() {
        cleanup();
        callback.onSuccess();
    }

    private void cleanup() {
        hideLayout();
        wakeLock.release();
        pollHandler.removeMessages(0x10);
        progressHandler.removeMessages(0x110);
    }

    public void setCallback(StatusCallback callback) {
        this.callback = callback;
    }

    public interface StatusCallback {
        void onSuccess();

        void onFailure();
    }
}
