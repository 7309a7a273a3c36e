package com.sdk.orion.ui.baselibrary.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL text helpers for reports.
 */
public class HttpUtils {

    /**
     * The URL encoded as a form value (UTF-8); "" for null.
     */
    public static String getEncodeUrl(String url) {
        if (url == null) {
            return "";
        }
        try {
            return URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return url;
        }
    }
}
