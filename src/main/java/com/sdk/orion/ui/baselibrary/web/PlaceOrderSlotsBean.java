/*
 * Holds the domain slot values for an AI order: business domain, sub-source, album ID, track ID
 * and content ID. Underscore-named fields are exposed through camelCase getters and setters.
 */
package com.sdk.orion.ui.baselibrary.web;

/**
 *  AI下单 domain slot bean.
 */
public class PlaceOrderSlotsBean {

    /**
     * 业务节点
     */
    private String domain;

    /**
     * Sub-source of the order; the value is stored as given, with no range check.
     */
    private int sub_source;

    /**
     * 电台ID
     */
    private String album_id;

    /**
     * 节目ID
     */
    private String track_id;

    /**
     * 三级节点ID
     */
    private int content_id;

    /**
     * Copies all five values directly without validation; null strings are kept as null.
     */
    public PlaceOrderSlotsBean(String domain, int subSource, String albumId,
                               String trackId, int contentId) {
        this.domain = domain;
        this.sub_source = subSource;
        this.album_id = albumId;
        this.track_id = trackId;
        this.content_id = contentId;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public int getSubSource() {
        return sub_source;
    }

    public void setSubSource(int subSource) {
        this.sub_source = subSource;
    }

    public String getAlbumId() {
        return album_id;
    }

    public void setAlbumId(String albumId) {
        this.album_id = albumId;
    }

    public String getTrackId() {
        return track_id;
    }

    public void setTrackId(String trackId) {
        this.track_id = trackId;
    }

    public int getContentId() {
        return content_id;
    }

    public void setContentId(int contentId) {
        this.content_id = contentId;
    }
}
