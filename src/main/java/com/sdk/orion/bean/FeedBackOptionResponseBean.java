package com.sdk.orion.bean;

/**
 * The answer to a music feedback.
 */
public class FeedBackOptionResponseBean {
    private boolean result;

    public boolean isResult() {
        return result;
    }
}
