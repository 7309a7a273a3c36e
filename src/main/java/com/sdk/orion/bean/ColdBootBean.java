package com.sdk.orion.bean;

/**
 * The answer to a music cold-start step.
 */
public class ColdBootBean {
    private int step;
    private String msg;

    public int getStep() {
        return step;
    }

    public String getMsg() {
        return msg;
    }
}
