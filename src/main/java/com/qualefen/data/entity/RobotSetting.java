/*
 * Parent-mode settings as Gson reads and writes them: on/off switches, time values and an admin
 * password. The field initializers set defaults, and because the class has a no-arg constructor
 * Gson runs them, so a key missing from the JSON keeps its default. Most switches are strings
 * where any value other than "0" counts as on, while the entertainment limit is an int that is on
 * only when it is exactly 1. Each boolean setter writes back "1"/"0" or 1/0.
 */
package com.qualefen.data.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 家长模式设置
 */
public class RobotSetting {
    /**
     * 是否开启护眼管理
     */
    @SerializedName("enable_eyecare")
    private String eyeCareEnabled = "1";

    /**
     * 连续使用时间
     */
    @SerializedName("eyecare_use_time")
    private int timeToUse = 1200;

    /**
     * 锁定时间
     */
    @SerializedName("eyecare_lock_time")
    private int lockTime = 2700;

    /**
     * 是否开启距离管理
     */
    @SerializedName("enable_distance")
    private String distanceEnabled = "1";

    /**
     * 是否开启睡前管理
     */
    @SerializedName("enable_sleep")
    private String sleepTimeEnabled = "1";

    /**
     * 休眠开始时间
     */
    @SerializedName("sleep_start_time")
    private int sleepTimeStart = 79200;

    /**
     * 休眠结束时间
     */
    @SerializedName("sleep_end_time")
    private int sleepTimeEnd = 21600;

    /**
     * 是否开启娱乐限制
     */
    @SerializedName("enable_gamelimit")
    private int entertainLimitEnabled = 1;

    /**
     * 娱乐限制时间
     */
    @SerializedName("gamelimit_time")
    private int entertainTime = 2400;

    /**
     * 是否开启打招呼
     */
    @SerializedName("enable_chat_recom")
    private String greetEnabled = "1";

    /**
     * 是否开启屏保
     */
    @SerializedName("enable_screensaver")
    private String clockScreenEnabled = "1";

    /**
     * Sent and received under admin_password together with the settings; it has no default, so it
     * stays null when the key is missing.
     */
    @SerializedName("admin_password")
    private String password;

    public boolean eyeCareEnabled() {
        // A null or any text other than "0" reads as on: "1", "2" and null all return true, and
        // only "0" returns false.
        return !"0".equals(eyeCareEnabled);
    }

    public void setEyeCareEnabled(boolean eyeCareEnabled) {
        // Writes only "1" or "0", so after this call the getter returns the argument.
        this.eyeCareEnabled = eyeCareEnabled ? "1" : "0";
    }

    public int getTimeToUse() {
        // No bounds are enforced; any int from the caller or the JSON is stored and serialized as
        // is.
        return timeToUse;
    }

    public void setTimeToUse(int timeToUse) {
        this.timeToUse = timeToUse;
    }

    public int getLockTime() {
        return lockTime;
    }

    public void setLockTime(int lockTime) {
        this.lockTime = lockTime;
    }

    public boolean distanceEnabled() {
        // Same rule as eyeCareEnabled: only the string "0" turns this off.
        return !"0".equals(distanceEnabled);
    }

    public void setDistanceEnabled(boolean distanceEnabled) {
        this.distanceEnabled = distanceEnabled ? "1" : "0";
    }

    public boolean sleepTimeEnabled() {
        return !"0".equals(sleepTimeEnabled);
    }

    public void setSleepTimeEnabled(boolean sleepTimeEnabled) {
        this.sleepTimeEnabled = sleepTimeEnabled ? "1" : "0";
    }

    public int getSleepTimeStart() {
        return sleepTimeStart;
    }

    public void setSleepTimeStart(int sleepTimeStart) {
        this.sleepTimeStart = sleepTimeStart;
    }

    public int getSleepTimeEnd() {
        return sleepTimeEnd;
    }

    public void setSleepTimeEnd(int sleepTimeEnd) {
        // Nothing here relates the start and end values. With the defaults, the end value 21600 is
        // below the start value 79200, so callers must not assume start is less than end.
        this.sleepTimeEnd = sleepTimeEnd;
    }

    public boolean entertainLimitEnabled() {
        // Unlike the string switches, only exactly 1 is on; for example 2 reads as off here, while
        // the string "2" in a string switch reads as on.
        return entertainLimitEnabled == 1;
    }

    public void setEntertainLimitEnabled(boolean entertainLimitEnabled) {
        // Writes 1 or 0, matching the == 1 test in the getter.
        this.entertainLimitEnabled = entertainLimitEnabled ? 1 : 0;
    }

    public int getEntertainTime() {
        return entertainTime;
    }

    public void setEntertainTime(int entertainTime) {
        this.entertainTime = entertainTime;
    }

    public boolean greetEnabled() {
        return !"0".equals(greetEnabled);
    }

    public boolean clockScreenEnable(){
        // Reads the enable_screensaver flag with the same rule that only "0" means off.
        return !"0".equals(clockScreenEnabled);
    }

    public void setGreetEnabled(boolean greetEnabled) {
        this.greetEnabled = greetEnabled ? "1" : "0";
    }
}
