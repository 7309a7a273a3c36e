/*
 * Holds the list of ContentDetail entries read from the content_detail_list key.
 */
package com.qualefen.data.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class ContentDetailWrapper {
    @SerializedName("content_detail_list")
    public List<ContentDetail> contentDetail;
}
