package com.sdk.orion.bean;

/**
 * Whether a command word or resource is accepted.
 */
public class CommandCheckResponse {
    private boolean status;
    private String text;

    public boolean isStatus() {
        return status;
    }

    public String getText() {
        return text;
    }
}
