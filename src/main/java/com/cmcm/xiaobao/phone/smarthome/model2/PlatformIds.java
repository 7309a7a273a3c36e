/*
 * Wraps a list of platform ids held as strings. The constructor keeps the given list itself, so
 * later changes to it show through the getter.
 */
package com.cmcm.xiaobao.phone.smarthome.model2;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class PlatformIds {

    private List<String> iot_platform_ids;

    public PlatformIds(List<String> ids) {
        this.iot_platform_ids = ids;
    }

    public List<String> getIot_platform_ids() {
        return iot_platform_ids;
    }

    public void setIot_platform_ids(List<String> iot_platform_ids) {
        this.iot_platform_ids = iot_platform_ids;
    }
}
