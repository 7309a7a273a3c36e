package com.sdk.orion.bean;

/**
 * The error body of the user center.
 */
public class UCenterErrorBean {
    private int error_code;
    private String error;

    public int getError_code() {
        return error_code;
    }

    public String getError() {
        return error;
    }
}
