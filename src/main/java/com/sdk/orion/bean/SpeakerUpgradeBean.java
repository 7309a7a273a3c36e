package com.sdk.orion.bean;

/**
 * The code of a speaker upgrade answer.
 */
public class SpeakerUpgradeBean {
    private int code;

    public int getCode() {
        return code;
    }
}
