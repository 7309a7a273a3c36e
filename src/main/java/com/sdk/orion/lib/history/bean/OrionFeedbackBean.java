package com.sdk.orion.lib.history.bean;

import java.util.List;

/**
 * The feedback answers read from the asset Feedbacks.json: for some domains (and the intents in
 * them; an empty list means any intent), the texts offered when the user marks an answer as bad.
 */
public class OrionFeedbackBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private List<String> domain;
        private List<String> intent;
        private List<String> texts;

        public List<String> getDomain() {
            return domain;
        }

        public List<String> getIntent() {
            return intent;
        }

        public List<String> getTexts() {
            return texts;
        }
    }
}
