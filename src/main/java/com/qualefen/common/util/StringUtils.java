/*
 * String helpers: cutting a string to a length and adding an ellipsis, and copying the top-level
 * primitive values of a JSON object into ContentValues.
 */
package com.qualefen.common.util;

import android.content.ContentValues;
import android.text.TextUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 字符串处理工具类。
 */
public class StringUtils {

    /**
     * 对字符串进行省略号处理，如果超过最大长度，则截取字符串并添加省略号
     *
     * @param str     字符串
     * @param breakAt 最大长度
     * @return 处理后的字符串
     */
    public static String ellipsize(String str, int breakAt) {
        // Null and empty strings come back unchanged. Otherwise ellipsize("abcdef", 3) gives
        // "abc...", so the result can be three characters longer than breakAt.
        if (!TextUtils.isEmpty(str) && str.length() > breakAt) {
            str = str.substring(0, breakAt) + "...";
        }
        return str;
    }

    public static ContentValues toContentValues(String json) {
        ContentValues values = new ContentValues();
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // Only Integer, Long, String, Short, Float, Double and Boolean values are copied;
                // nested objects, arrays and JSON null are skipped without notice.
                Object value = jsonObject.get(key);
                if (value instanceof Integer) {
                    values.put(key, (Integer) value);
                } else if (value instanceof Long) {
                    values.put(key, (Long) value);
                } else if (value instanceof String) {
                    values.put(key, (String) value);
                } else if (value instanceof Short) {
                    values.put(key, (Short) value);
                } else if (value instanceof Float) {
                    values.put(key, (Float) value);
                } else if (value instanceof Double) {
                    values.put(key, (Double) value);
                } else if (value instanceof Boolean) {
                    values.put(key, (Boolean) value);
                }
            }
        } catch (JSONException e) {
            // If the text is not a valid JSON object, the exception is printed and an empty
            // ContentValues is returned.
            e.printStackTrace();
        }
        return values;
    }
}
