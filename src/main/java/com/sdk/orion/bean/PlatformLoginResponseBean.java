package com.sdk.orion.bean;

/**
 * The answer of a platform login page.
 */
public class PlatformLoginResponseBean {
    private String code;
    private String desc;

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
