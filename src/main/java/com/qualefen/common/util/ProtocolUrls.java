package com.qualefen.common.util;

/**
 * Pages of the user agreement, the privacy policy and the children's data policy.
 */
public class ProtocolUrls {
    public static final String USER_PROTOCOL_URL = "http://kid.example/h5/protocol/user.html";
    public static final String PRIVACY_PROTOCOL_URL = "http://kid.example/h5/protocol/privacy.html";
    public static final String KIDINFO_PROTOCOL_URL = "http://kid.example/h5/protocol/kidinfo.html";
}
