package com.sdk.orion.bean;

/**
 * The answer to a collection change.
 */
public class HammerMessageBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
