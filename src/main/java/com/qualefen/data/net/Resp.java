package com.qualefen.data.net;

import android.support.annotation.Keep;

/**
 * Typed answer envelope {"ret": 0, "msg": "", "data": T}; ret 0 is success.
 */
@Keep
public class Resp<T> {
    private int ret = -1;
    private String msg = "";
    private T data;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccessful() {
        return ret == 0;
    }
}
