/*
 * Runs scheduled tasks one at a time, in the order they were submitted, on a single HandlerThread,
 * and lets a task that has not started be removed by its token. schedule appends the task to a
 * shared copy-on-write list and posts a TaskRunner. Each runner drains the whole list, so later
 * runners often find it empty and do nothing. execute does nothing, so work must go through
 * schedule.
 */
package com.qualefen.common.domain;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.qualefen.common.bean.ErrorResponse;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoSyncScheduler implements Dispatcher {

    private final Handler mainHandler;
    private HandlerThread thread;
    private Handler workerHandler;
    private List<ScheduledTask> tasks;

    private class ScheduledTask {

        private long token;
        private Runnable task;

        public ScheduledTask(long token, Runnable task) {
            this.token = token;
            this.task = task;
        }

        public long getToken() {
            return token;
        }

        public Runnable getTask() {
            return task;
        }
    }

    /**
     * Token of the task that TaskRunner started most recently; it is written only on the worker
     * thread.
     */
    private long currentToken;

    public VideoSyncScheduler() {
        // new Handler() binds to the Looper of the calling thread, so the scheduler must be built
        // on a thread that has one, and result callbacks run on that thread.
        mainHandler = new Handler();
        tasks = new CopyOnWriteArrayList<>();
        thread = new HandlerThread("VideoSyncUseCaseScheduler");
        thread.start();
        workerHandler = new Handler(thread.getLooper());
    }

    @Override
    public void execute(Runnable runnable) {
        //空实现，任务通过schedule提交
    }

    public void schedule(Runnable runnable, long token) {
        ScheduledTask task = new ScheduledTask(token, runnable);
        tasks.add(task);
        Log.d("VideoSyncUseCaseScheduler", "execute: " + tasks.size() + "  " + token);
        workerHandler.post(new TaskRunner());
    }

    // 移除第一个token匹配且尚未执行的任务
    @SuppressLint("LongLogTag")
    public boolean cancel(long token) {
        for (ScheduledTask scheduledTask : tasks) {
            // remove returns false if TaskRunner took this entry first, and the loop then keeps
            // looking for another entry with the same token. Iterating a CopyOnWriteArrayList
            // walks a snapshot, so removing during the loop does not throw.
            if (scheduledTask.getToken() == token && tasks.remove(scheduledTask)) {
                Log.d("VideoSyncUseCaseScheduler", "remove: " + tasks.size());
                return true;
            }
        }
        return false;
    }

    @SuppressLint("LongLogTag")
    @Override
    public <V extends UseCase.ResponseValues> void notifyResponse(final V response,
                                                                  final UseCase.UseCaseCallback<V> callback) {
        Log.d("VideoSyncUseCaseScheduler", "notifyResponse: ");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(response);
            }
        });
    }

    @SuppressLint("LongLogTag")
    @Override
    public <V extends UseCase.ResponseValues> void notifyError(final ErrorResponse response,
                                                               final UseCase.UseCaseCallback<V> callback) {
        Log.d("VideoSyncUseCaseScheduler", "onError: ");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(response);
            }
        });
    }

    // 在工作线程上按提交顺序依次执行队列中的任务
    private class TaskRunner implements Runnable {
        @SuppressLint("LongLogTag")
        @Override
        public void run() {
            Log.d("VideoSyncUseCaseScheduler", "ExecuteRunnable: " + (tasks == null ? 0 : tasks.size()));
            Log.d("VideoSyncUseCaseScheduler", "run: " + Thread.currentThread().hashCode());
            while (tasks != null && tasks.size() > 0) {
                ScheduledTask scheduledTask;
                try {
                    // The size was checked just before, but cancel on another thread can empty the
                    // list in between; the resulting IndexOutOfBoundsException ends the drain.
                    scheduledTask = tasks.remove(0);
                } catch (IndexOutOfBoundsException e) {
                    break;
                }
                currentToken = scheduledTask.getToken();
                Runnable runnable = scheduledTask.getTask();
                Log.d("VideoSyncUseCaseScheduler", "run: " + currentToken);
                runnable.run();
            }
        }
    }
}
