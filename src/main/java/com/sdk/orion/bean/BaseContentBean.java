package com.sdk.orion.bean;

import com.google.gson.JsonElement;

/**
 * The envelope of the content-center answers: err 1 means code holds the status.
 */
public class BaseContentBean {
    private int err;
    private int code;
    private String message;
    private String msg;
    private JsonElement data;

    public int getErr() {
        return err;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getMsg() {
        return msg;
    }

    public JsonElement getData() {
        return data;
    }
}
