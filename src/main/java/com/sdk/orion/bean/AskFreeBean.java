package com.sdk.orion.bean;

/**
 * Whether the speaker asks before playing paid content.
 */
public class AskFreeBean {
    private String status;

    public String getStatus() {
        return status;
    }
}
