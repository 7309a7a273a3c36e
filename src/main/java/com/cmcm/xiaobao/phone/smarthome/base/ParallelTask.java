/*
 * Runs several SmartHomeTasks at the same time and reports one combined result. execute starts
 * every child with a callback that records its outcome in results, keyed by task, and then checks
 * for completion. Once every task has an entry, onTasksFinished decides the overall result. The
 * base rule is success if at least one child succeeded, otherwise the first collected error.
 */
package com.cmcm.xiaobao.phone.smarthome.base;

import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;

import com.cmcm.xiaobao.phone.core.log.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 多个异步任务并行执行
 */

public class ParallelTask extends SmartHomeTask {
    /**
     * Children in the order given; the array length is the number of distinct outcomes that must
     * arrive before the combined result is sent.
     */
    private SmartHomeTask[] tasks = null;
    // 各任务的执行结果，成功时为 null
    private ArrayMap<SmartHomeTask, Exception> results = new ArrayMap<>();

    public ParallelTask(@NonNull SmartHomeTask... tasks) {
        this.tasks = tasks;
    }

    @Override
    protected void execute() {
        // Children start back to back without waiting on each other, and callbacks may return in
        // any order. Completion is counted by distinct map keys, so each task must be a separate
        // object. A second report from the same task overwrites its entry and runs the check
        // again.
        for (final SmartHomeTask task : tasks) {
            task.execute(new ResultCallback<Void>() {

                @Override
                public void onSuccess(Void result) {
                    results.put(task, null);
                    checkAllFinished();
                }

                @Override
                public void onError(@NonNull Exception exception) {
                    results.put(task, exception);
                    checkAllFinished();
                }
            });
        }
    }

    private void checkAllFinished() {
        // Example: with three tasks and two reported, size 2 is not 3, so this only logs and
        // waits.
        if (results.size() != tasks.length) {
            LogUtils.debug("SmartHomeTask", "Not Finish! Size: " + results.size());
        } else {
            Set<Map.Entry<SmartHomeTask, Exception>> entries = results.entrySet();
            List<Exception> errors = new ArrayList<>(entries.size());
            Exception error;
            for (Map.Entry<SmartHomeTask, Exception> entry : entries) {
                error = entry.getValue();
                if (error != null) {
                    errors.add(error);
                }
            }
            // Example: three tasks with one stored exception give successCount 2 and an errors
            // list of one.
            int successCount = tasks.length - errors.size();
            LogUtils.debug("SmartHomeTask", "Process Finish! Success: " + successCount + " Error: " + errors.size());
            onTasksFinished(successCount, errors);
        }
    }

    /**
     * 多个任务执行完成，只要有一个成功，则认为执行成功，通知结果，否则通知第一个错误.
     */
    protected void onTasksFinished(int successCount, List<Exception> error) {
        if (successCount > 0) {
            notifySuccess();
        } else {
            // Reached only when no task succeeded, so errors holds one exception per task and is
            // not empty. Its order follows ArrayMap's iteration order, not the order in which
            // tasks finished.
            notifyError(error.get(0));
        }
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName() + " Parallel : " + Arrays.toString(tasks);
    }
}
