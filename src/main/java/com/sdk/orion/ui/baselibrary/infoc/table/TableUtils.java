/*
 * Puts one field in a report map, skipping a null map or empty key and storing a null or empty
 * value as an empty string.
 */
package com.sdk.orion.ui.baselibrary.infoc.table;

import android.text.TextUtils;

import java.util.Map;

public class TableUtils {

    public static void setValue(Map<String, String> map, String key, String value) {
        if (map == null || TextUtils.isEmpty(key)) {
            return;
        }

        if (TextUtils.isEmpty(value)) {
            map.put(key, "");
        } else {
            map.put(key, value);
        }
    }
}
