package com.sdk.orion.bean;

/**
 * A failure code and message, carried as JSON in the exception of a failed parse.
 */
public class ErrorBean {
    private int code;
    private String msg;
    private int error_code;
    private String error;

    public ErrorBean(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getError_code() {
        return error_code;
    }

    public String getError() {
        return error;
    }
}
