package com.sdk.orion.ui.baselibrary.plantform.bean;

/**
 * Answer a platform page sends back: a code and its description.
 */
public class OrionSdkResponseBean {

    private int code;
    private String desc;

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
