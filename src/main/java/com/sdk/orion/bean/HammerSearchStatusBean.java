package com.sdk.orion.bean;

/**
 * Whether the old-ship reminder is on.
 */
public class HammerSearchStatusBean {
    private String flag;

    public String getFlag() {
        return flag;
    }
}
