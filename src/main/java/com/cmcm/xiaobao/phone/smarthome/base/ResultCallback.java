/*
 * Receives an async operation's outcome: a value on success or a non-null exception on failure.
 */
package com.cmcm.xiaobao.phone.smarthome.base;

import android.support.annotation.NonNull;

/**
 * 消息回调，用于一些异步操作。
 */
public interface ResultCallback<T> {
    void onSuccess(T result);

    void onError(@NonNull Exception exception);
}
