/*
 * Wraps the grow_summary object so Gson can read its unread_count; the count stays 0 when that key
 * is missing.
 */
package com.qualefen.data.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * 成长记录摘要
 */
@Keep
public class GrowthSummaryWrapper {
    @SerializedName(("grow_summary"))
    public GrowthSummary growthSummary;

    @Keep
    public static class GrowthSummary {
        @SerializedName("unread_count")
        public int unreadCount;
    }
}
