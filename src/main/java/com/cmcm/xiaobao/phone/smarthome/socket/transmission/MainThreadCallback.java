package com.cmcm.xiaobao.phone.smarthome.socket.transmission;

import com.cmcm.xiaobao.phone.helper.ThreadUtils;

/**
 * Every callback is re-posted to the main handler. The interface methods are final, so the hop
 * can't be bypassed; subclasses override onMainThreadSuccess, onMainThreadResult and onMainThreadFailure, which run on the
 * main thread in post order.
 */
public class MainThreadCallback implements SocketCallback {

    @Override
    public final void onSuccess() {
        ThreadUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                onMainThreadSuccess();
            }
        });
    }

    @Override
    public final void onResult(final int biz, final String result) {
        ThreadUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                onMainThreadResult(biz, result);
            }
        });
    }

    @Override
    public final void onFailure(final int biz, final Exception ex) {
        ThreadUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                onMainThreadFailure(biz, ex);
            }
        });
    }

    public void onMainThreadSuccess() {
    }

    public void onMainThreadResult(int biz, String result) {
    }

    public void onMainThreadFailure(int biz, Exception ex) {
    }
}
