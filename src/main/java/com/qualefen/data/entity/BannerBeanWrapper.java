/*
 * Serializable holder for one Vod.Content, read from the content key and exposed through a getter
 * and setter.
 */
package com.qualefen.data.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class BannerBeanWrapper implements Serializable {
    @SerializedName("content")
    private Vod.Content mContent;

    public Vod.Content getContent() {
        return mContent;
    }

    public void setContent(Vod.Content content) {
        this.mContent = content;
    }
}
