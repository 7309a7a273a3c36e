/*
 * One group with its catalog id and title; its entries stay raw JsonElement values, so their shape
 * is decided wherever they are read.
 */
package com.sdk.orion.bean;

import com.google.gson.JsonElement;
import java.util.List;

/**
 * One group of the content center home page.
 */
public class ContentHomePageData {
    private int catalog_info_id;
    private String title;
    private List<JsonElement> list;

    public int getCatalog_info_id() {
        return catalog_info_id;
    }

    public String getTitle() {
        return title;
    }

    public List<JsonElement> getList() {
        return list;
    }
}
