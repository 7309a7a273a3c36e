/*
 * Extracts an intent name from a jump URI. When the last path segment is "invoke", the name comes
 * from the "intent" query parameter; otherwise the URI's path is returned. Empty input, or any
 * failure while parsing, gives an empty string.
 */
package com.sdk.orion.utils;

import android.net.Uri;
import android.text.TextUtils;

public class UrlPathUtils {

    public static String getIntent(String jumpStr) {
        String intent ="";
        if (TextUtils.isEmpty(jumpStr)) {
            return "";
        }
        try {
            Uri uri = Uri.parse(jumpStr);
            // 单独的intent
            if ("invoke".equals(uri.getLastPathSegment())) {
                String queryParameter = uri.getQueryParameter("intent");
                // A missing intent parameter makes this null, and a missing closing quote makes
                // end equal to -1. Both cases throw, the exception is caught below, and intent
                // stays empty.
                if (queryParameter.contains("intent")) {
                    // 跳过 intent":" 前缀
                    int start = queryParameter.indexOf("intent") + "intent".length() + 3;
                    // Example: for the parameter {"intent":"weather"}, indexOf returns 2, so start
                    // is 2+6+3=11. The next quote is at 18, and substring(11,18) is "weather".
                    int end = queryParameter.indexOf("\"", start);
                    intent = queryParameter.substring(start, end);
                }
            } else {
                // 普通模式
                intent = uri.getPath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return intent;
    }

}
