/*
 * A read-only result with a code, a message, a transaction id and an expire_in count; nothing here
 * sets these fields.
 */
package com.sdk.orion.bean;

/**
 * The answer to a wake-word change.
 */
public class WakeWordOperateRspBean {
    private int rst_code;
    private String rst_msg;
    private int txid;
    private int expire_in;

    public int getRst_code() {
        return rst_code;
    }

    public String getRst_msg() {
        return rst_msg;
    }

    public int getTxid() {
        return txid;
    }

    public int getExpire_in() {
        return expire_in;
    }
}
