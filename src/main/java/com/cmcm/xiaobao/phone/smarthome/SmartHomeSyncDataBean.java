/*
 * Serializable data holder, kept from code shrinking by @Keep, that pairs a list of
 * SmartHomeDataBean entries with details of a new device: name, type and aliases. Field names are
 * part of the Java-serialized form, so renaming them changes that form.
 */
package com.cmcm.xiaobao.phone.smarthome;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class SmartHomeSyncDataBean implements Serializable {

    private NewEquipInfo new_equip_info;
    private List<SmartHomeDataBean> list;

    public NewEquipInfo getNew_equip_info() {
        return new_equip_info;
    }

    public void setNew_equip_info(NewEquipInfo new_equip_info) {
        this.new_equip_info = new_equip_info;
    }

    public List<SmartHomeDataBean> getList() {
        return list;
    }

    public void setList(List<SmartHomeDataBean> list) {
        this.list = list;
    }

    /**
     * Has getters only, so nothing shown here sets its fields.
     */
    public static class NewEquipInfo implements Serializable {

        private String name;
        private String type;
        private List<String> aliases;

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public List<String> getAliases() {
            return aliases;
        }

    }

}
