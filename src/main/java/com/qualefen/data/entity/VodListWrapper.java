package com.qualefen.data.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of contents of a menu. offset is handed back to load the next page; has_more is 1
 * while more pages follow. parent is the menu the contents belong to.
 */
@Keep
public class VodListWrapper {
    private String count;
    private String offset;
    @SerializedName("has_more")
    private int hasMore;
    @SerializedName("content_list")
    private List<Vod> vodList;
    private MenuBeanWrapper parent;

    public String getOffset() {
        return offset;
    }

    public boolean hasMore() {
        return hasMore == 1;
    }

    public List<Vod> getVodList() {
        return vodList;
    }

    public MenuBeanWrapper getParent() {
        return parent;
    }
}
