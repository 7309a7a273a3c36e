/*
 * Read-only holder of the access and refresh tokens, the open_id and expires_in, exposed only
 * through getters.
 */
package com.sdk.orion.bean;

/**
 * The tokens of a login or token refresh.
 */
public class BindLoginOrRefreshBean {
    private String access_token;
    private String refresh_token;
    private String open_id;
    /**
     * A primitive long, so it reads as 0 rather than null when never set.
     */
    private long expires_in;

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getOpen_id() {
        return open_id;
    }

    public long getExpires_in() {
        return expires_in;
    }
}
