/*
 * Holds the six values of the binding request as given to the constructor and returns them
 * unchanged through getters; nothing is validated.
 */
package com.sdk.orion.bean;

/**
 * The signed params of binding the WeChat login.
 */
public class BindWeiXinParamsBean {
    private String code;
    private String access_token;
    private String client_id;
    private String skill_id;
    private String platform_id;
    private String timestamp;

    /**
     * Order matters: code, access_token, client_id, skill_id, platform_id, timestamp, all strings,
     * so two swapped arguments compile without error.
     */
    public BindWeiXinParamsBean(String code, String access_token, String client_id, String skill_id, String platform_id, String timestamp) {
        this.code = code;
        this.access_token = access_token;
        this.client_id = client_id;
        this.skill_id = skill_id;
        this.platform_id = platform_id;
        this.timestamp = timestamp;
    }

    public String getCode() {
        return code;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getClient_id() {
        return client_id;
    }

    public String getSkill_id() {
        return skill_id;
    }

    public String getPlatform_id() {
        return platform_id;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
