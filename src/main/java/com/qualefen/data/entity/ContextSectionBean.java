/*
 * Serializable section that holds a list of BannerBeanWrapper items from content_list and one
 * Vod.Content.
 */
package com.qualefen.data.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@Keep
public class ContextSectionBean implements Serializable {
    @SerializedName("content_list")
    private List<BannerBeanWrapper> contentList;

    /**
     * The key is menu, not content, yet getContent() and setContent() read and write this field,
     * so keep the annotation when renaming.
     */
    @SerializedName("menu")
    private Vod.Content mContent;

    public List<BannerBeanWrapper> getContentList() {
        return contentList;
    }

    public void setContentList(List<BannerBeanWrapper> contentList) {
        this.contentList = contentList;
    }

    public Vod.Content getContent() {
        return mContent;
    }

    public void setContent(Vod.Content content) {
        this.mContent = content;
    }
}
