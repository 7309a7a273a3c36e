/*
 * Parallel task with a stricter outcome: success only when every child succeeded. Otherwise it
 * reports the highest-ranked error: a lower SmartHomeException code ranks first, and any other
 * exception counts as code 1000.
 */
package com.cmcm.xiaobao.phone.smarthome.base;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PriorityParallelTask extends ParallelTask {

    public PriorityParallelTask(SmartHomeTask... tasks) {
        super(tasks);
    }

    @Override
    protected void onTasksFinished(int successCount, List<Exception> error) {
        if (error.isEmpty()) {
            notifySuccess();
        } else {
            Collections.sort(error, new Comparator<Exception>() {

                @Override
                public int compare(Exception e1, Exception e2) {
                    // Example: codes 30 and 5 plus a plain exception sort as 5, 30, 1000, so the
                    // code-5 error is reported even if other children succeeded.
                    int error1 = e1 instanceof SmartHomeException ? ((SmartHomeException) e1).getCode() : 1000;
                    int error2 = e2 instanceof SmartHomeException ? ((SmartHomeException) e2).getCode() : 1000;
                    return error1 - error2; // 值越小，级别越高
                }
            });
            notifyError(error.get(0));
        }
    }

}
