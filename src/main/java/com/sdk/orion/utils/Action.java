package com.sdk.orion.utils;

/**
 * One interface intent: the domain of the service, the intent code and where the call comes from.
 */
public class Action {

    /**
     * Calls made by the app's own interface, the source CommonParamsUtil sends.
     */
    public static final String SOURCE = "2";

    public final String domain;
    public final String code;
    public final String source;

    public Action(String domain, String code, String source) {
        this.domain = domain;
        this.code = code;
        this.source = source;
    }
}
