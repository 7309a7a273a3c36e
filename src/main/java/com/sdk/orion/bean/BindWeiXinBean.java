package com.sdk.orion.bean;

/**
 * The answer to binding the WeChat login.
 */
public class BindWeiXinBean {
    private int code;
    private String desc;

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
