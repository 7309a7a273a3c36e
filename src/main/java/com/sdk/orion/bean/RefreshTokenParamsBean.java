/*
 * Carries the five string values of a refresh call, all set together by the constructor; only the
 * refresh token can be replaced afterwards.
 */
package com.sdk.orion.bean;

/**
 * The signed params of a token refresh.
 */
public class RefreshTokenParamsBean {
    private String grant_type;
    private String refresh_token;
    private String client_id;
    private String client_secret;
    private String timestamp;

    /**
     * All five parameters are Strings in the order grant type, refresh token, client id, client
     * secret, timestamp, so a swapped argument still compiles.
     */
    public RefreshTokenParamsBean(String grant_type, String refresh_token, String client_id, String client_secret, String timestamp) {
        this.grant_type = grant_type;
        this.refresh_token = refresh_token;
        this.client_id = client_id;
        this.client_secret = client_secret;
        this.timestamp = timestamp;
    }

    public String getGrant_type() {
        return grant_type;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    /**
     * The other four values stay as they were built.
     */
    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getClient_id() {
        return client_id;
    }

    public String getClient_secret() {
        return client_secret;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
