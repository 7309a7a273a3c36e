/*
 * Wraps the menu JSON object as a Vod.Content for Gson. Because the wrapper implements
 * Serializable, a non-null content must itself be serializable when the wrapper is written out.
 */
package com.qualefen.data.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class MenuBeanWrapper implements Serializable{

    @SerializedName("menu")
    private Vod.Content mContent;

    public Vod.Content getContent() {
        return mContent;
    }

    public void setContent(Vod.Content mContent) {
        this.mContent = mContent;
    }
}
