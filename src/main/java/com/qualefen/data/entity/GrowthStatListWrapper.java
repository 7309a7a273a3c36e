/*
 * Holds the grow_list items as GrowthStatWrapper objects for Gson to fill; the getter returns that
 * same list, which is null when the key is absent.
 */
package com.qualefen.data.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 成长记录列表
 */
@Keep
public class GrowthStatListWrapper {
    @SerializedName("grow_list")
    private List<GrowthStatWrapper> growthStatWrappers;

    public List<GrowthStatWrapper> getGrowthStatWrappers() {
        return growthStatWrappers;
    }

    public void setGrowthStatWrappers(List<GrowthStatWrapper> growthStatWrappers) {
        this.growthStatWrappers = growthStatWrappers;
    }
}
