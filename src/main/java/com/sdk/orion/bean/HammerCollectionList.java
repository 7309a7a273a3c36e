package com.sdk.orion.bean;

import com.google.gson.JsonElement;
import java.util.List;

/**
 * The collection counts of the bound users.
 */
public class HammerCollectionList {
    private List<JsonElement> list;

    public List<JsonElement> getList() {
        return list;
    }
}
