package com.qualefen.common.msg;

import android.support.annotation.Keep;

/**
 * Envelope of a custom IM message: cate picks the handler, data is its payload.
 */
@Keep
public class MsgBeanSlot<T> {
    private String id;
    private String cate;
    private T data;

    public String getId() {
        return id;
    }

    public String getCate() {
        return cate;
    }

    public T getData() {
        return data;
    }
}
