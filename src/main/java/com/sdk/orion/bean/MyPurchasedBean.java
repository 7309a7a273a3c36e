/*
 * One page of purchases: total is a separate count, and list entries stay raw Gson JsonElement
 * trees for the caller to interpret.
 */
package com.sdk.orion.bean;

import com.google.gson.JsonElement;
import java.util.List;

/**
 * The content the user bought.
 */
public class MyPurchasedBean {
    private int total;
    private List<JsonElement> list;

    public int getTotal() {
        return total;
    }

    public List<JsonElement> getList() {
        return list;
    }
}
