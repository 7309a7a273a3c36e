package com.qualefen.data.stat;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * The robot's answer to a screen-capture command: the command's id (qid) and the image url.
 */
@Keep
public class CaptureDoneSlot {
    private String qid;
    private DataBean data;

    public String getQid() {
        return qid;
    }

    public DataBean getData() {
        return data;
    }

    @Keep
    public static class DataBean {
        @SerializedName("image_url")
        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
