/*
 * Holds the tip fields as strings, including the two flags, the reward coin and the day count; the
 * class has only getters, so callers just read what was filled in.
 */
package com.sdk.orion.bean;

/**
 * The attendance reward tip shown after the WeChat QR login.
 */
public class AiAttendanceTipsBean {
    private String flagPopup;
    private String flagCompleted;
    private String curRewardCoin;
    private String continueDays;
    private String message;

    public String getFlagPopup() {
        return flagPopup;
    }

    public String getFlagCompleted() {
        return flagCompleted;
    }

    public String getCurRewardCoin() {
        return curRewardCoin;
    }

    public String getContinueDays() {
        return continueDays;
    }

    public String getMessage() {
        return message;
    }
}
