/*
 * Groups one Vod.Content, one Vod.ContentCp from content_cp, and ContentWrapper items from
 * sub_content_list.
 */
package com.qualefen.data.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class ContentDetail {

    public Vod.Content content;

    public Vod.ContentCp content_cp;

    @SerializedName("sub_content_list")
    public List<ContentWrapper> contents;
}
