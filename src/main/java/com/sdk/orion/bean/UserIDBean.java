/*
 * getData returns null until the data field is filled, so callers check it before reading the two
 * ids.
 */
package com.sdk.orion.bean;

/**
 * The user-center ids of the signed-in user.
 */
public class UserIDBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int user_id;
        private String open_id;

        public int getUser_id() {
            return user_id;
        }

        public String getOpen_id() {
            return open_id;
        }
    }
}
