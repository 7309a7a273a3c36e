/*
 * Parses the whole file once, in the constructor, into a map from section to key to value. The
 * getters then look values up there and fall back to a default for anything absent, or for ints
 * anything unparsable.
 */
package com.cmcm.support.base;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads an ini file ([section] then key=value lines, ';' or '#' comments); throws when the file
 * can't be read.
 */
public class KIniReader {
    /**
     * A repeated section header replaces the earlier section's map, and a repeated key keeps its
     * last value.
     */
    private final Map<String, Map<String, String>> sections = new HashMap<>();

    public KIniReader(String path) throws IOException {
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8))) {
            Map<String, String> current = null;
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith(";") || line.startsWith("#")) {
                    continue;
                }
                if (line.startsWith("[") && line.endsWith("]")) {
                    current = new HashMap<>();
                    sections.put(line.substring(1, line.length() - 1).trim(), current);
                } else if (current != null && line.indexOf('=') > 0) {
                    int eq = line.indexOf('=');
                    // Splits at the first '=', so "a=b=c" gives key "a" and value "b=c".
                    current.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                }
            }
        }
    }

    public String getPrivateProfileString(String section, String key, String defValue) {
        Map<String, String> values = sections.get(section);
        String value = values == null ? null : values.get(key);
        return value == null ? defValue : value;
    }

    public int getPrivateProfileInt(String section, String key, int defValue) {
        try {
            // A missing key gives null, which parseInt rejects with NumberFormatException, so that
            // case also falls back to defValue.
            return Integer.parseInt(getPrivateProfileString(section, key, null));
        } catch (NumberFormatException e) {
            return defValue;
        }
    }
}
