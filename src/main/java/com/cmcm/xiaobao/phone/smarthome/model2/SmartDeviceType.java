/*
 * Describes a device type by name, id and image url, and is Serializable. Identity rests on
 * type_id alone, since equals and hashCode ignore the name and the url.
 */
package com.cmcm.xiaobao.phone.smarthome.model2;

import android.support.annotation.Keep;
import android.text.TextUtils;

import java.io.Serializable;

@Keep
public class SmartDeviceType implements Serializable {

    private String type_name;
    private String type_id;
    private String type_img_url;

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getType_img_url() {
        return type_img_url;
    }

    public void setType_img_url(String type_img_url) {
        this.type_img_url = type_img_url;
    }

    @Override
    public boolean equals(Object obj) {
        // Equal only when both ids are non-empty and match; for example "3" and "3" are equal,
        // while two types with null or "" ids are not.
        if (!(obj instanceof SmartDeviceType)) {
            return false;
        }
        if (TextUtils.isEmpty(((SmartDeviceType) obj).getType_id()) || TextUtils.isEmpty(type_id)) {
            return false;
        }
        return ((SmartDeviceType) obj).getType_id().equals(type_id);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0; equal objects always share a non-empty id, so their hashes match.
        return type_id == null ? 0 : type_id.hashCode();
    }

    /**
     * True only for a type_id of exactly "0" or "1"; "01", " 1" or null give false.
     */
    public boolean isCommonOrAirCondition() {
        return String.valueOf(0).equals(type_id) || String.valueOf(1).equals(type_id);
    }
}
