package com.sdk.orion.bean;

import com.google.gson.JsonElement;
import java.util.List;

/**
 * One page of the chapters of a content item.
 */
public class ContentCatalogListBean {
    private int total;
    private List<JsonElement> list;

    public int getTotal() {
        return total;
    }

    public List<JsonElement> getList() {
        return list;
    }
}
