/*
 * Gson request body. The snake_case field names become the JSON keys, so renaming a field changes
 * the key that is sent.
 */
package com.cmcm.xiaobao.phone.smarthome.model2;

import android.support.annotation.Keep;

/**
 * Body of /SmartHome/editEquipType: the device and the type picked for it.
 */
@Keep
public class EditDeviceTypeParams {
    private String equip_id;
    private String sh_equip_type_id;
    private String platform_id;
    private String skill_platform_id;

    public EditDeviceTypeParams(String equipId, String typeId, String platformId, String skillPlatformId) {
        this.equip_id = equipId;
        this.sh_equip_type_id = typeId;
        this.platform_id = platformId;
        this.skill_platform_id = skillPlatformId;
    }
}
