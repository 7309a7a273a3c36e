package com.sdk.orion.bean;

/**
 * The order placed for a paid course.
 */
public class EQOrderBean {
    private SpeakerHistory.OrderBean order;

    public SpeakerHistory.OrderBean getOrder() {
        return order;
    }
}
