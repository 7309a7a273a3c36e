package com.sdk.orion.bean;

/**
 * The URL of a request, given to RequestCallback.onRequest.
 */
public class RequestBean {
    private String url;

    public RequestBean(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
