/*
 * Read-only scene: a title and an ordered list of StepsBean. Each step carries a domain, an int
 * step type, a description and string parameters.
 */
package com.sdk.orion.bean;

import java.util.List;

/**
 * The steps of an alarm scene.
 */
public class MyAlarmSimpleSceneDetailBean {
    private String title;
    private List<StepsBean> steps;

    public String getTitle() {
        return title;
    }

    public List<StepsBean> getSteps() {
        return steps;
    }

    public static class StepsBean {
        private String domain;
        private int step_type;
        private String desc;
        /**
         * Parameters stay as strings; nothing here converts them to numbers.
         */
        private List<String> params;

        public String getDomain() {
            return domain;
        }

        public int getStep_type() {
            return step_type;
        }

        public String getDesc() {
            return desc;
        }

        public List<String> getParams() {
            return params;
        }
    }
}
