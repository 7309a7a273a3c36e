package com.core.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Turns a caller's map into request params: keys and values as text, null keys and values left out.
 */
public class ParamConverter {

    public static Map<String, String> toParamMap(Map<?, ?> map) {
        Map<String, String> params = new LinkedHashMap<>();
        if (map == null) {
            return params;
        }
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                params.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        return params;
    }
}
