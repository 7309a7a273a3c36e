/*
 * Stores an access token with its lifetime in seconds from JSON and turns that lifetime into an
 * absolute expiry second, which isNotExpired checks against the current second.
 */
package com.qualefen.common.bean;

import android.support.annotation.Keep;

import com.qualefen.common.util.NumberUtils;
import com.qualefen.common.util.TimeUtils;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

@Keep
public class TokenBean {
    private long createTime;
    private String token;
    @SerializedName("expires_in")
    private String expiredSec;
    private long expiredTime;
    public static final int DEVIATION_TIME = 3;

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getExpiredSec() {
        return expiredSec;
    }

    public void setExpiredSec(String expiredSec) {
        this.expiredSec = expiredSec;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(long expiredTime) {
        this.expiredTime = expiredTime;
    }

    public TokenBean updateExpiredTime() {
        // The expiry is the current second plus expiredSec parsed as a long, with 0L passed as the
        // fallback: at second 1000 with expires_in "7200", expiredTime becomes 8200. Call this
        // after expiredSec is set.
        expiredTime = TimeUtils.currentTimeSeconds() + NumberUtils.parseLongOrDefault(expiredSec, 0L);
        return this;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    public boolean isNotExpired() {
        // DEVIATION_TIME makes the token count as expired 3 seconds early: with expiredTime 8200
        // it is still valid at 8196 (1 > 0) but not at 8197 (0).
        return expiredTime - TimeUtils.currentTimeSeconds() - DEVIATION_TIME > 0;
    }
}
