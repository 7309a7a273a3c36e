/*
 * Nests the order details in DataBeanX under data, next to the outer code and desc; every field is
 * read through getters only.
 */
package com.sdk.orion.bean;

import java.util.List;

/**
 * The order placed for paid content.
 */
public class ContentOrderData {
    /**
     * code and desc sit beside data, and data is null when never filled, so check it before
     * reading any DataBeanX field.
     */
    private int code;
    private String desc;
    private DataBeanX data;

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private String skillId;
        private String platformId;
        private String orderNo;
        /**
         * payClientId and payAccessToken are held separately from orderNo and returned as given.
         */
        private String payClientId;
        private String payAccessToken;
        private String subject;
        private String subSubject;
        private String detail;
        /**
         * amount is a string, so any arithmetic on it needs parsing first; quality is an int and
         * reads 0 when never set.
         */
        private String amount;
        /**
         * pictures is a list of strings and is null when never filled.
         */
        private List<String> pictures;
        private int quality;

        public String getSkillId() {
            return skillId;
        }

        public String getPlatformId() {
            return platformId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getPayClientId() {
            return payClientId;
        }

        public String getPayAccessToken() {
            return payAccessToken;
        }

        public String getSubject() {
            return subject;
        }

        public String getSubSubject() {
            return subSubject;
        }

        public String getDetail() {
            return detail;
        }

        public String getAmount() {
            return amount;
        }

        public List<String> getPictures() {
            return pictures;
        }

        public int getQuality() {
            return quality;
        }
    }
}
