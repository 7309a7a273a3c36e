/*
 * Base for one smart-home operation that reports a single outcome to a ResultCallback.
 * execute(listener) stores the listener, then runs the subclass's execute(). When canStart() is
 * false, it reports an error straight away instead. The notify methods take the listener out
 * atomically, so only the first of notifySuccess, notifyResult or notifyError reaches it, and
 * later calls are dropped.
 */
package com.cmcm.xiaobao.phone.smarthome.base;

import android.support.annotation.NonNull;

import com.cmcm.xiaobao.phone.core.log.LogUtils;
import com.cmcm.xiaobao.phone.smarthome.SmartHomeDataBean;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 智能家居任务
 */
public abstract class SmartHomeTask {

    /**
     * Cleared by getAndSet(null) in each notify method; a new execute(listener) call sets it
     * again.
     */
    private final AtomicReference<ResultCallback<?>> pendingCallback = new AtomicReference<>();

    ResultCallback<?> callback;

    public final void execute(@NonNull ResultCallback<?> listener) {
        pendingCallback.set(listener);
        callback = listener;
        LogUtils.debug("SmartHomeTask", this.getClass().getSimpleName() + " Process Start");
        if (canStart()) {
            execute();
        } else {
            notifyError(new SmartHomeException(0, ""));
        }
    }

    protected abstract void execute();

    /**
     * Subclasses override this to refuse a start; the listener then gets a SmartHomeException with
     * code 0.
     */
    protected boolean canStart() {
        return true;
    }

    public void notifySuccess() {
        ResultCallback<?> callback = pendingCallback.getAndSet(null);
        if (callback != null) {
            LogUtils.debug("SmartHomeTask", this.getClass().getSimpleName() + " Notify Success!");
            callback.onSuccess(null);
        }
    }

    public void notifyResult(List<SmartHomeDataBean> devices) {
        ResultCallback callback = pendingCallback.getAndSet(null);
        if (callback != null) {
            LogUtils.debug("SmartHomeTask", this.getClass().getSimpleName() + " Notify Success!");
            callback.onSuccess(devices);
        }
    }

    public void notifyError(@NonNull Exception error) {
        ResultCallback<?> callback = pendingCallback.getAndSet(null);
        if (callback != null) {
            LogUtils.debug("SmartHomeTask", this.getClass().getSimpleName() + " Notify Error:" + error.getMessage());
            callback.onError(error);
        }
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName();
    }

}
