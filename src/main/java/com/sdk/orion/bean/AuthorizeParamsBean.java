/*
 * Bundles the six request values given to the constructor and hands them back through getters;
 * nothing is checked or changed, so a null goes in and comes out as null.
 */
package com.sdk.orion.bean;

/**
 * The signed params of a user-center authorize request.
 */
public class AuthorizeParamsBean {
    private String response_type;
    private String client_id;
    private String access_token;
    private String scope;
    private String format;
    private String timestamp;

    /**
     * Arguments go in field order and all are strings, the timestamp included, so the caller
     * formats it before building the bean; swapped arguments still compile.
     */
    public AuthorizeParamsBean(String response_type, String client_id, String access_token, String scope, String format, String timestamp) {
        this.response_type = response_type;
        this.client_id = client_id;
        this.access_token = access_token;
        this.scope = scope;
        this.format = format;
        this.timestamp = timestamp;
    }

    public String getResponse_type() {
        return response_type;
    }

    public String getClient_id() {
        return client_id;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getScope() {
        return scope;
    }

    public String getFormat() {
        return format;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
