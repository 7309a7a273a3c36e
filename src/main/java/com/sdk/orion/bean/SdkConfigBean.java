/*
 * Mutable holder for two id-and-secret pairs, one under the ovs prefix and one under the u prefix.
 * Each value starts null and is set one at a time through its setter. Nothing checks that a pair
 * is complete, so any getter can return null.
 */
package com.sdk.orion.bean;

/**
 * The client ids and secrets the app configures the SDK with.
 */
public class SdkConfigBean {
    private String ovsClientId;
    private String ovsClientSecret;
    private String uClientId;
    private String uClientSecret;

    public String getOvsClientId() {
        return ovsClientId;
    }

    public void setOvsClientId(String ovsClientId) {
        this.ovsClientId = ovsClientId;
    }

    public String getOvsClientSecret() {
        return ovsClientSecret;
    }

    public void setOvsClientSecret(String ovsClientSecret) {
        this.ovsClientSecret = ovsClientSecret;
    }

    public String getUClientId() {
        return uClientId;
    }

    public void setUClientId(String uClientId) {
        this.uClientId = uClientId;
    }

    public String getUClientSecret() {
        return uClientSecret;
    }

    public void setUClientSecret(String uClientSecret) {
        this.uClientSecret = uClientSecret;
    }
}
