/*
 * Gson bean that reads vcall_summary.unread_count from a reply into summary.unreadCount as an int.
 */
package com.qualefen.data.vcall;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class VcallSummarySlot {
    @SerializedName("vcall_summary")
    public UnreadSummary summary;

    public static class UnreadSummary{
        @SerializedName("unread_count")
        public int unreadCount;
    }
}
