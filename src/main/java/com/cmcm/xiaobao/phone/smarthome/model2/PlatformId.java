/*
 * Wraps a single int platform id, set by the constructor and changeable through the setter; @Keep
 * stops shrinking tools from removing or renaming it.
 */
package com.cmcm.xiaobao.phone.smarthome.model2;

import android.support.annotation.Keep;

@Keep
public class PlatformId {

    private int iot_platform_id;

    public PlatformId(int iot_platform_id) {
        this.iot_platform_id = iot_platform_id;
    }

    public int getIot_platform_id() {
        return iot_platform_id;
    }

    public void setIot_platform_id(int iot_platform_id) {
        this.iot_platform_id = iot_platform_id;
    }
}
