package com.sdk.orion.bean;

import com.google.gson.JsonElement;
import java.util.List;

/**
 * One page of the music cold start.
 */
public class MusicColdStartV2Bean {
    private String page;
    private List<JsonElement> list;

    public String getPage() {
        return page;
    }

    public List<JsonElement> getList() {
        return list;
    }
}
