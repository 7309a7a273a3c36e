/*
 * Pairs an int reason id with its text; getDefaultData numbers these from 1.
 */
package com.sdk.orion.bean;

/**
 * One feedback reason.
 */
public class FeedBackOptionBean {
    private int rid;
    private String rstr;

    public FeedBackOptionBean(int rid, String rstr) {
        this.rid = rid;
        this.rstr = rstr;
    }

    public int getRid() {
        return rid;
    }

    public String getRstr() {
        return rstr;
    }
}
