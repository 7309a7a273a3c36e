/*
 * Sends xy_m_adviceFeedback events built from a ContentBean that holds the id, title and domain of
 * the content. The action and reasons fields come from the caller, or are empty for the
 * one-argument form. The domain is sent under the key from.
 */
package com.sdk.orion.ui.baselibrary.infoc;

import com.sdk.orion.ui.baselibrary.report.SupportWrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * 问题反馈
 */

public class FeedBackReport {

    public static String ACTION_TRIGGER = "1";
    public static String ACTION_FINISH = "2";

    /**
     * Sends empty action and reasons, giving a plain event with only the content fields filled.
     */
    public static void report(ContentBean contentBean) {
        report(contentBean, "", "");
    }

    /**
     * contentBean must be non-null; its getters supply three of the five fields.
     */
    public static void report(ContentBean contentBean, String action, String reasons) {
        Map<String, String> map = new HashMap<String, String>(5);
        map.put("content_id", contentBean.getId());
        map.put("title", contentBean.getTitle());
        map.put("from", contentBean.getDomain());
        map.put("action", action);
        map.put("reasons", reasons);
        SupportWrapper.report("xy_m_adviceFeedback", map);
    }

    /**
     * Mutable holder; a setter call changes the values sent by any later report that uses the same
     * instance.
     */
    public static class ContentBean {
        private String id;
        private String title;
        private String domain;

        public ContentBean(String id, String title, String domain) {
            this.id = id;
            this.title = title;
            this.domain = domain;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDomain() {
            return domain;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }
    }
}
