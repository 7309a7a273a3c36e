/*
 * Receives the messages that WeakHandler forwards while the callback is still reachable.
 */
package com.cmcm.xiaobao.phone.smarthome.base;

import android.os.Message;

/**
 * 用于对Handler.handleMessage的代理，防止Handler内存泄漏的问题.
 */
public interface MessageCallback {
    void onMessage(Message msg);
}
