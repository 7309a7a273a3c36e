/*
 * Gson model of one scene's detail: the enscene object plus the encard_list array. Each list entry
 * nests its card under an encard key, and the card holds the English text_en.
 */
package com.qualefen.data.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One scene with its word cards.
 */
@Keep
public class ScenesWordDetailBean {
    @SerializedName("enscene")
    private EnScenesWordBean enScenesWordBean;
    @SerializedName("encard_list")
    private List<EnCardWrapper> enCardWrapperList;

    public EnScenesWordBean getEnScenesWordBean() {
        return enScenesWordBean;
    }

    public List<EnCardWrapper> getEnCardWrapperList() {
        return enCardWrapperList;
    }

    /**
     * Needed because each element of encard_list is an object with a single encard field, not the
     * card itself.
     */
    @Keep
    public static class EnCardWrapper {
        private EnCard encard;

        public EnCard getEnCard() {
            return encard;
        }
    }

    @Keep
    public static class EnCard {
        @SerializedName("text_en")
        private String textEn;

        public String getTextEn() {
            return textEn;
        }
    }
}
