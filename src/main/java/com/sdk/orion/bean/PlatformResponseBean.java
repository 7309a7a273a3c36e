/*
 * Mutable binding result: an int code, a description, and a nested DataBean with the bind state,
 * third-party tokens, user id and type. Both levels have no-arg constructors and setters, so
 * instances can be built in code or filled field by field.
 */
package com.sdk.orion.bean;

/**
 * A third-party platform binding answer.
 */
public class PlatformResponseBean {
    private int code;
    private String desc;
    /**
     * Stays null until setData is called or the field is filled, so check getData before reading
     * its values.
     */
    private DataBean data;

    public PlatformResponseBean() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * An int, not a boolean; the values it takes are not defined here, and it reads 0 when
         * unset.
         */
        private int bind;
        private String third_access_token;
        private String third_refresh_token;
        private String third_uid;
        private String type;

        public DataBean() {
        }

        public int getBind() {
            return bind;
        }

        public void setBind(int bind) {
            this.bind = bind;
        }

        public String getThird_access_token() {
            return third_access_token;
        }

        public void setThird_access_token(String third_access_token) {
            this.third_access_token = third_access_token;
        }

        public String getThird_refresh_token() {
            return third_refresh_token;
        }

        public void setThird_refresh_token(String third_refresh_token) {
            this.third_refresh_token = third_refresh_token;
        }

        public String getThird_uid() {
            return third_uid;
        }

        public void setThird_uid(String third_uid) {
            this.third_uid = third_uid;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
