/*
 * Reads the ensword object, whose images list and desc Gson fill; of the images, only the first is
 * exposed.
 */
package com.qualefen.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SceneEnrepExtend {
    @SerializedName("ensword")
    private EnsWordWrapper mEnsWordWrapper;

    public EnsWordWrapper getEnsWordWrapper() {
        return mEnsWordWrapper;
    }

    public class EnsWordWrapper {
        @SerializedName("images")
        private List<String> mImagesUrl;

        @SerializedName("desc")
        private String mDesc;

        public String getImageUrl() {
            // Returns the first URL, or "" when the list is null or empty, so a missing or empty
            // list gives an empty string instead of an exception.
            if (mImagesUrl != null && mImagesUrl.size() > 0) {

                return mImagesUrl.get(0);
            }
            return "";
        }

        public String getDesc() {
            return mDesc;
        }
    }
}
