package com.qualefen.common.bean;

import android.support.annotation.Keep;

import com.google.gson.JsonElement;

/**
 * The server's answer envelope {"ret": 0, "msg": "", "data": {...}}. data stays a JSON tree and is
 * bound by the caller (Gson.fromJson(bean.getData(), X.class)).
 */
@Keep
public class ProtocolBean {
    private int ret = -1;
    private String msg = "";
    private JsonElement data;

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    public JsonElement getData() {
        return data;
    }
}
