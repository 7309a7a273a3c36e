package com.cmcm.xiaobao.phone.smarthome.socket.transmission;

import com.cmcm.xiaobao.phone.helper.ThreadUtils;

/**
 * Every callback is re-posted to the main handler. The interface methods are final, so the hop
 * can't be bypassed; subclasses override onSuccess3, onResult2 and onFailure2, which run on the
 * main thread in post order.
 */
public class MainThreadCallback implements SocketCallback {

    @Override
    public final void onSuccess() {
        ThreadUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                onSuccess3();
            }
        });
    }

    @Override
    public final void onResult(final int biz, final String result) {
        ThreadUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                onResult2(biz, result);
            }
        });
    }

    @Override
    public final void onFailure(final int biz, final Exception ex) {
        ThreadUtils.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                onFailure2(biz, ex);
            }
        });
    }

    public void onSuccess3() {
    }

    public void onResult2(int biz, String result) {
    }

    public void onFailure2(int biz, Exception ex) {
    }
}
