/*
 * Read-only wrapper whose sign string sits one level down in DataBean; getData returns null when
 * unset.
 */
package com.sdk.orion.bean;

/**
 * The upload sign answer.
 */
public class SignBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String sign;

        public String getSign() {
            return sign;
        }
    }
}
