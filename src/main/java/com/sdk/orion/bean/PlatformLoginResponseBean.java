package com.sdk.orion.bean;

/**
 * The answer of a platform login page.
 */
public class PlatformLoginResponseBean {
    private int code;
    private String desc;

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
