/*
 * Mutable result of removing a binding: an int code and a description. A no-arg constructor and
 * setters let code build or change it.
 */
package com.sdk.orion.bean;

/**
 * The answer to removing a platform binding.
 */
public class PlatformRemoveResponseBean {
    private int code;
    private String desc;

    public PlatformRemoveResponseBean() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
