package com.sdk.orion.bean;

/**
 * The state of a wake-word change.
 */
public class WakeWordOperateStatusBean {
    private int rst;

    public int getRst() {
        return rst;
    }
}
