/*
 * Immutable pair fixed at construction. Both arguments are Strings, so swapping client_id and
 * timestamp still compiles. The timestamp is stored as given, not parsed.
 */
package com.sdk.orion.bean;

/**
 * client_id and timestamp of a signed platform call.
 */
public class PlatformParamsBean {
    private String client_id;
    private String timestamp;

    public PlatformParamsBean(String client_id, String timestamp) {
        this.client_id = client_id;
        this.timestamp = timestamp;
    }

    public String getClient_id() {
        return client_id;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
