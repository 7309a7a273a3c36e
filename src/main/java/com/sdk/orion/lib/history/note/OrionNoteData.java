package com.sdk.orion.lib.history.note;

import java.util.List;

/**
 * A note page read from the assets under notes/: its title, then groups, each with an icon
 * (a drawable name), a label and its colour (e.g. "#333333"), and the sample sentences shown as
 * cards.
 */
public class OrionNoteData {

    private String title;
    private List<DataBean> data;

    public String getTitle() {
        return title;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String icon;
        private String name;
        private String color;
        private List<String> content;

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public String getColor() {
            return color;
        }

        public List<String> getContent() {
            return content;
        }
    }
}
