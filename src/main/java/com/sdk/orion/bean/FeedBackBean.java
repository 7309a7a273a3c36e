/*
 * Holds a title and a settable option list, and builds a fallback list of four reasons on request.
 */
package com.sdk.orion.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The feedback reasons offered for an answer.
 */
public class FeedBackBean {
    private String title;
    private List<FeedBackOptionBean> options;

    /**
     * The reasons offered when the answer carries none.
     */
    public List<FeedBackOptionBean> getDefaultData() {
        // Builds a new list on each call, so callers may change it freely; ids run from i + 1, so
        // the first reason gets rid 1 and the last gets rid 4.
        List<FeedBackOptionBean> list = new ArrayList<>();
        String[] reasons = {"没听懂我说的话", "回答不准确", "内容不喜欢", "其他"};
        for (int i = 0; i < reasons.length; i++) {
            list.add(new FeedBackOptionBean(i + 1, reasons[i]));
        }
        return list;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<FeedBackOptionBean> getOptions() {
        return options;
    }

    public void setOptions(List<FeedBackOptionBean> options) {
        this.options = options;
    }
}
