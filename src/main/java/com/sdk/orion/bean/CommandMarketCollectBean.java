package com.sdk.orion.bean;

/**
 * The answer to collecting a market command.
 */
public class CommandMarketCollectBean {
    private boolean is_collect;
    private String desc;

    public boolean isIs_collect() {
        return is_collect;
    }

    public String getDesc() {
        return desc;
    }
}
