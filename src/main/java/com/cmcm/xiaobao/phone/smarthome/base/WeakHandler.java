/*
 * Handler that forwards each message to a MessageCallback held only through a WeakReference, so a
 * queued message does not keep the callback alive. Messages that arrive after the callback was
 * collected are dropped.
 */
package com.cmcm.xiaobao.phone.smarthome.base;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 用于防止 Handler 内存泄漏的问题.
 * <p>
 * 原理很简单，只是用一个 WeakReference 恰到好处的点
 */

public class WeakHandler<T extends MessageCallback> extends Handler {

    private WeakReference<T> listenerRef;

    public WeakHandler(T listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        T listener = listenerRef.get();
        if (listener == null) {
            return;
        }
        listener.onMessage(msg);
    }

}
