/*
 * Gson model that carries source and item identifiers as plain strings, with a getter and setter
 * for each. Three fields read renamed JSON keys through @SerializedName, while ovcid, source and
 * domain match keys by their field names, so renaming those fields changes the JSON keys they read
 * and write.
 */
package com.qualefen.data.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class PayExtSlot {
    private String ovcid;
    /**
     * Maps the snake-case key source_album_id onto this field; its getter and setter pass the
     * value through unchanged.
     */
    @SerializedName("source_album_id")
    private String sourceAlbumId;
    private String source;
    @SerializedName("source_item_id")
    private String sourceItemId;
    @SerializedName("sub_source")
    private String subSource;
    private String domain;

    public String getOvcid() {
        return ovcid;
    }

    public void setOvcid(String ovcid) {
        this.ovcid = ovcid;
    }

    public String getSourceAlbumId() {
        return sourceAlbumId;
    }

    public void setSourceAlbumId(String sourceAlbumId) {
        this.sourceAlbumId = sourceAlbumId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSourceItemId() {
        return sourceItemId;
    }

    public void setSourceItemId(String sourceItemId) {
        this.sourceItemId = sourceItemId;
    }

    public String getSubSource() {
        return subSource;
    }

    public void setSubSource(String subSource) {
        this.subSource = subSource;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }
}
