/*
 * Holds parent-control settings that Gson fills from JSON under the serialized names, with every
 * value kept as a string. Each getter returns a fixed default when its field is null or empty,
 * since TextUtils.isEmpty treats both the same, so no getter here ever returns null. Setters store
 * the value unchanged, so a stored empty string also reads back as the default. The class is
 * Serializable, so it can also pass through Java serialization.
 */
package com.qualefen.common.bean;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class RobotParentSlot implements Serializable {

    @SerializedName("enable_distance")
    private String enableDistance;
    /**
     * enableClockScreen and enableGreet have no setters in this class, so only deserialization
     * fills them; like the other enable flags, their getters fall back to "1".
     */
    @SerializedName("enable_screensaver")
    private String enableClockScreen;
    @SerializedName("enable_eyecare")
    private String enableEyecare;
    @SerializedName("eyecare_lock_time")
    private String eyecareLockTime;
    @SerializedName("eyecare_use_time")
    private String eyecareUseTime;
    @SerializedName("enable_sleep")
    private String enableSleep;
    @SerializedName("enable_chat_recom")
    private String enableGreet;
    @SerializedName("sleep_start_time")
    private String sleepStartTime;
    @SerializedName("sleep_end_time")
    private String sleepEndTime;
    @SerializedName("enable_gamelimit")
    private String enableGamelimit;
    @SerializedName("gamelimit_time")
    private String gameLimitTime;
    @SerializedName("admin_password")
    private String adminPassword;

    public String getEnableDistance() {
        // String.valueOf(1) gives "1", the default that every enable-flag getter shares.
        if (TextUtils.isEmpty(enableDistance)) {
            return String.valueOf(1);
        }
        return enableDistance;
    }

    public String getEnableClockScreen() {
        if (TextUtils.isEmpty(enableClockScreen)) {
            return String.valueOf(1);
        }
        return enableClockScreen;
    }

    public void setEnableDistance(String enableDistance) {
        this.enableDistance = enableDistance;
    }

    public String getEnableEyecare() {
        if (TextUtils.isEmpty(enableEyecare)) {
            return String.valueOf(1);
        }
        return enableEyecare;
    }

    public void setEnableEyecare(String enableEyecare) {
        this.enableEyecare = enableEyecare;
    }

    public String getEyecareLockTime() {
        if (TextUtils.isEmpty(eyecareLockTime)) {
            // The default is the string "2700", from 45 * 60.
            return String.valueOf(45 * 60);
        }
        return eyecareLockTime;
    }

    public void setEyecareLockTime(String eyecareLockTime) {
        this.eyecareLockTime = eyecareLockTime;
    }

    public String getEyecareUseTime() {
        if (TextUtils.isEmpty(eyecareUseTime)) {
            // The default is "1200", from 20 * 60.
            return String.valueOf(20 * 60);
        }
        return eyecareUseTime;
    }

    public void setEyecareUseTime(String eyecareUseTime) {
        this.eyecareUseTime = eyecareUseTime;
    }

    public String getEnableSleep() {
        if (TextUtils.isEmpty(enableSleep)) {
            return String.valueOf(1);
        }
        return enableSleep;
    }

    public String getEnableGreet() {
        if (TextUtils.isEmpty(enableGreet)) {
            return String.valueOf(1);
        }
        return enableGreet;
    }

    public void setEnableSleep(String enableSleep) {
        this.enableSleep = enableSleep;
    }

    public String getSleepStartTime() {
        if (TextUtils.isEmpty(sleepStartTime)) {
            // The default is "79200", from 22 * 3600; it is larger than the sleep-end default of
            // "21600" (6 * 3600), so the two defaults are not in ascending order.
            return String.valueOf(22 * 3600);
        }
        return sleepStartTime;
    }

    public void setSleepStartTime(String sleepStartTime) {
        this.sleepStartTime = sleepStartTime;
    }

    public String getSleepEndTime() {

        if (TextUtils.isEmpty(sleepEndTime)) {
            return String.valueOf(6 * 3600);
        }
        return sleepEndTime;
    }

    public void setSleepEndTime(String sleepEndTime) {
        this.sleepEndTime = sleepEndTime;
    }

    public String getEnableGamelimit() {
        if (TextUtils.isEmpty(enableGamelimit)) {
            return String.valueOf(1);
        }
        return enableGamelimit;
    }

    public void setEnableGamelimit(String enableGamelimit) {
        this.enableGamelimit = enableGamelimit;
    }

    public String getGameLimitTime() {
        if (TextUtils.isEmpty(gameLimitTime)) {
            // The default is "2400", from 40 * 60.
            return String.valueOf(40 * 60);
        }
        return gameLimitTime;
    }

    public void setGameLimitTime(String gameLimitTime) {
        this.gameLimitTime = gameLimitTime;
    }

    public String getAdminPassword() {
        if (TextUtils.isEmpty(adminPassword)) {
            // A null or empty password is replaced by a fixed default string instead of being
            // passed through.
            return "0000";
        }
        return adminPassword;
    }

    public void setAdminPassword(String adminPassword) {
        this.adminPassword = adminPassword;
    }
}
