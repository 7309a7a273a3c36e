/*
 * Read-only pair of a device id string and an int bind flag; only getters are declared.
 */
package com.cmcm.xiaobao.phone.smarthome.model2;

import android.support.annotation.Keep;

@Keep
public class BindState {

    private String mi_device_id;
    private int is_bind;

    public String getMi_device_id() {
        return mi_device_id;
    }

    public int getIs_bind() {
        return is_bind;
    }
}
