/*
 * Holds one EnScenesWordBean read from the enscene key, exposed through a getter only.
 */
package com.qualefen.data.entity;

import com.google.gson.annotations.SerializedName;

public class EnScenesBeanWrapper {

    @SerializedName("enscene")
    private EnScenesWordBean mEnScenesWordBean;

    public EnScenesWordBean getEnscene() {
        return mEnScenesWordBean;
    }
}
