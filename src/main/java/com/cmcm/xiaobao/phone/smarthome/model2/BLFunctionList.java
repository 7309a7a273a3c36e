/*
 * Pairs a list of function entries with an equipment id, both set through the constructor or the
 * setters. The constructor keeps the passed list itself, so later changes to that list show
 * through getButton_list.
 */
package com.cmcm.xiaobao.phone.smarthome.model2;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class BLFunctionList {

    private List<BLFunctionBean>button_list;
    private String iot_equip_id;//设备ID

    public BLFunctionList(List<BLFunctionBean> button_list, String iot_equip_id){
        this.button_list=button_list;
        this.iot_equip_id=iot_equip_id;
    }

    public List<BLFunctionBean> getButton_list() {
        return button_list;
    }

    public void setButton_list(List<BLFunctionBean> button_list) {
        this.button_list = button_list;
    }

    public String getIot_equip_id() {
        return iot_equip_id;
    }

    public void setIot_equip_id(String iot_equip_id) {
        this.iot_equip_id = iot_equip_id;
    }
}
