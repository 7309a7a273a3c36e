/*
 * Paging fields shared by list responses; hasMore() is true only when has_more is exactly 1.
 */
package com.qualefen.data.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 分页
 */
public class Page {
    public int count;
    public String offset;
    @SerializedName("has_more")
    public int hasMore;

    public boolean hasMore() {
        return hasMore == 1;
    }
}
