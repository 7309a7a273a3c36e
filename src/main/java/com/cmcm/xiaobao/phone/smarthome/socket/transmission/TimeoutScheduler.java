/*
 * Calls onTimeout(seq) when a sequence number isn't cancelled within
 * SocketTimeouts.TIMEOUT_MILLIS. schedule posts a TimeoutTask and records it by seq. cancel
 * removes the task and unposts it. A task that fires removes itself from the map before calling
 * the subclass.
 */
package com.cmcm.xiaobao.phone.smarthome.socket.transmission;

import android.os.Handler;

import com.cmcm.xiaobao.phone.smarthome.socket.protocol.RemovableSparseArray;
import com.cmcm.xiaobao.phone.smarthome.socket.protocol.SocketTimeouts;

public abstract class TimeoutScheduler {
    /**
     * new Handler() binds to the Looper of the constructing thread, and onTimeout runs on that
     * thread.
     */
    private Handler handler = new Handler();
    private RemovableSparseArray<TimeoutTask> tasks = new RemovableSparseArray<>();

    public void schedule(int seq) {
        TimeoutTask task = new TimeoutTask(seq);
        handler.postDelayed(task, SocketTimeouts.TIMEOUT_MILLIS);
        tasks.put(seq, task);
    }

    public void cancel(int seq) {
        // takes the pending task out of the map, if any
        TimeoutTask task = tasks.removeValue(seq);
        if (task != null) {
            handler.removeCallbacks(task);
        }
    }

    public abstract void onTimeout(int seq);

    private class TimeoutTask implements Runnable {
        private int seq;

        TimeoutTask(int seq) {
            this.seq = seq;
        }

        @Override
        public void run() {
            tasks.remove(seq);
            onTimeout(seq);
        }
    }
}
