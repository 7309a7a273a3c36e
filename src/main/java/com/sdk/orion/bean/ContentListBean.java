/*
 * total is an int count kept apart from list, which holds unparsed JsonElement entries.
 */
package com.sdk.orion.bean;

import com.google.gson.JsonElement;
import java.util.List;

/**
 * The content items of one group.
 */
public class ContentListBean {
    private int total;
    private List<JsonElement> list;

    public int getTotal() {
        return total;
    }

    public List<JsonElement> getList() {
        return list;
    }
}
