/*
 * Read-only pair of the upload URL and its object key, both strings with only getters.
 */
package com.sdk.orion.bean;

/**
 * A pre-signed upload URL.
 */
public class AwsS3UrlBean {
    private String put_url;
    private String object_key;

    public String getPut_url() {
        return put_url;
    }

    public String getObject_key() {
        return object_key;
    }
}
