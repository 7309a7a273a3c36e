/*
 * data stays a raw Gson JsonElement, so callers pick its shape apart themselves.
 */
package com.sdk.orion.bean;

import com.google.gson.JsonElement;

/**
 * The music VIP state.
 */
public class XiaoWeiVipInfoBean {
    private int code;
    private String desc;
    private JsonElement data;

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public JsonElement getData() {
        return data;
    }
}
