package com.sdk.orion.bean;

/**
 * The authorization code of the user center.
 */
public class AuthorizeBean {
    private String code;

    public String getCode() {
        return code;
    }
}
