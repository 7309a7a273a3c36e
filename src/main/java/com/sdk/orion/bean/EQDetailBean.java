package com.sdk.orion.bean;

import java.util.List;

/**
 * The topics of a paid course skill, each with its sessions.
 */
public class EQDetailBean {
    public List<EQDetailTopic> topics;

    public static class EQDetailTopic {
        public String title;
        public int topic_pay;
        public String price;
        public String productNo;
        public List<EQDetailSession> sessions;
    }

    public static class EQDetailSession {
        public int type;
        public String title;
        public String status;
        public long duration;
        public String need_to_pay;
    }
}
