package com.qualefen.common.bean;

import android.support.annotation.Keep;

import com.google.gson.JsonElement;

/**
 * A video-call message from the robot: {"cate": "conf", "event": "conf.invite", "data": {...}}.
 */
@Keep
public class MsgBean {
    private String cate;
    private String event;
    private JsonElement data;

    public String getCate() {
        return cate;
    }

    public String getEvent() {
        return event;
    }

    public JsonElement getData() {
        return data;
    }
}
