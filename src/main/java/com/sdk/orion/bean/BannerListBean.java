/*
 * Read-only banner entry: an int id, which reads as 0 when never set, plus image, link and title
 * strings.
 */
package com.sdk.orion.bean;

/**
 * One banner of the skill pages.
 */
public class BannerListBean {
    private int banner_id;
    private String pic;
    private String link;
    private String title;

    public int getBanner_id() {
        return banner_id;
    }

    public String getPic() {
        return pic;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }
}
