/*
 * Read-only content entry: catalog_info_id as an int, 0 when never set, with title, description
 * and image strings.
 */
package com.sdk.orion.bean;

/**
 * One content item of the content center.
 */
public class ContentDetailBean {
    private int catalog_info_id;
    private String title;
    private String description;
    private String image;

    public int getCatalog_info_id() {
        return catalog_info_id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }
}
