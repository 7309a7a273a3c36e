/*
 * Pairs a parameter name with its value so that lists of them can be ordered by name, like the
 * alphabetical list OrionRequest passes to SignUtil.createSign.
 */
package com.sdk.orion.utils;

/**
 * One signed parameter; sorts by name.
 */
public class NameValueParam implements Comparable<NameValueParam> {

    private final String name;
    private final String value;

    public NameValueParam(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int compareTo(NameValueParam another) {
        // This uses plain String order, so it is case-sensitive and a null name on either side
        // throws.
        return name.compareTo(another.name);
    }
}
