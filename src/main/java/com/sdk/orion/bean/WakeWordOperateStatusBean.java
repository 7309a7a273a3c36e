package com.sdk.orion.bean;

/**
 * The state of a wake-word change.
 */
public class WakeWordOperateStatusBean {
    private String rst;

    public String getRst() {
        return rst;
    }
}
