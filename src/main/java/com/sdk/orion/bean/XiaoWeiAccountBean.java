package com.sdk.orion.bean;

/**
 * The answer to binding the music account.
 */
public class XiaoWeiAccountBean {
    private int code;
    private String desc;

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
