/*
 * Holds one smart-home device record, which the app can write back out as JSON with Gson, plus the
 * checks screens use to classify it. Type checks compare the numeric EQUIP_TYPE constants, as
 * strings, with sh_equip_type_id, and status checks read is_online and remote_control. Several ids
 * live in the nested ExtraInfo object and are read through null-tolerant getters that fall back to
 * 0 or null. Identity for equals and hashCode is sh_id alone. The same class also serves as a list
 * row: SmartHomeDeviceAdapter reads item_type to choose a layout and item_bg_color to tint an
 * icon.
 */
package com.cmcm.xiaobao.phone.smarthome;

import android.support.annotation.Keep;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

@Keep
public class SmartHomeDataBean implements Serializable {

    /**
     * Device type codes. Each is matched against sh_equip_type_id through String.valueOf, so 23
     * matches only the exact string "23" (see isSTB), and a padded or null id matches nothing.
     */
    public static final int EQUIP_TYPE_COMMONS = 0;
    public static final int EQUIP_TYPE_AIR_CONDITION = 1;
    public static final int EQUIP_TYPE_ELECTRIC_FAN = 2;
    public static final int EQUIP_TYPE_ELECTRIC_WATER_HEATER = 3;
    public static final int EQUIP_TYPE_PURIFIER = 4;
    public static final int EQUIP_TYPE_SOCKET = 5;
    public static final int EQUIP_TYPE_HUMIDIFIER = 6;
    public static final int EQUIP_TYPE_REFIGERATOR = 7;
    public static final int EQUIP_TYPE_VACUUM_CLEANER = 8;
    public static final int EQUIP_TYPE_HEATER = 9;
    public static final int EQUIP_TYPE_OVEN = 10;
    public static final int EQUIP_TYPE_STEAM_FURNACE = 11;
    public static final int EQUIP_TYPE_DEHUMIDIFIER = 12;
    public static final int EQUIP_TYPE_RICE_COOKER = 13;
    public static final int EQUIP_TYPE_ROLLER_WASHING_MACHINE = 14;
    public static final int EQUIP_TYPE_DISH_WASHER = 15;
    public static final int EQUIP_TYPE_WATER_FILTER = 16;
    public static final int EQUIP_TYPE_KITCHEN_VENTILATOR = 17;
    public static final int EQUIP_TYPE_MICRO_WAVE_OVEB = 18;
    public static final int EQUIP_TYPE_CLOTHES_HANGER = 19;
    public static final int EQUIP_TYPE_LAMP = 20;
    public static final int EQUIP_TYPE_TV = 21;
    public static final int EQUIP_TYPE_SMART_BOX = 22;
    public static final int EQUIP_TYPE_SETTOP_BOX = 23;
    public static final int EQUIP_TYPE_POWER_AMPLIFIER = 24;
    public static final int EQUIP_TYPE_DVD_PLAYER = 25;
    public static final int EQUIP_TYPE_PROJECTOR = 26;
    public static final int EQUIP_TYPE_CAMERA = 27;
    public static final int EQUIP_TYPE_CURTAIN = 28;

    /**
     * Stored values for is_online. setOnline writes 1 or 0, and isOnline treats every value other
     * than 1 as offline.
     */
    private static final int ONLINE = 1;
    private static final int OFFLINE = 0;

    // 智能家居手动模式
    public static final int MANUAL = 200;
    // 智能家居自动模式
    public static final int AUTO = 100;

    /**
     * Row id. It alone decides equals and hashCode, and 0 marks an unset id (see isIdValid).
     */
    private int sh_id;
    private int platform_id;                  	  // 平台ID
    private String equip_type_id;                 // 设备类型ID
    private String equip_type_name;               // 设备类型名称
    private String equip_id;                      // 设备ID
    private String equip_name;                    // 设备名称(ir/bl)
    private String equip_rename;                  // 设备别名
    private int sync_dt;                          // 同步时间
    private String sh_equip_type_id;              // 设备类型ID
    private String sh_equip_type_pic_on;          // 设备类型图标ON
    private String sh_equip_type_pic_off;         // 设备类型图标OFF
    private String sh_equip_type_id_txt;          // 设备类型文字ID
    private int is_online;                        // 是否在线:0离线，1在线

    private String equip_type_logo;                 //设备图标

    private int config_done;                      // 用户是否已下发配置
    private int remote_control;                   // 是否有遥控器
    private String equip_rename_device;           // 改名专用_设备昵称
    private String equip_rename_location;         // 改名专用_设备位置

    private String nick_name;
    private String full_name;
    private String skill_platform_id;
    private String brand_name;
    /**
     * SmartHomeDeviceAdapter passes this to Resources.getColor, so it must hold a color resource
     * id, not an ARGB value.
     */
    private int item_bg_color;
    /**
     * Row kind for SmartHomeDeviceAdapter: 0 header, 1 empty placeholder, 2 category title, 3
     * device. The adapter creates only kinds 0 and 1 itself.
     */
    private int item_type;
    private int change_type;

    /**
     * Example query strings. The adapter shows at most the first two, each wrapped in double
     * quotes.
     */
    private List<String> query_exmaples;

    /**
     * Optional nested block. When it is null, the delegating getters below return 0 or null.
     */
    public ExtraInfo extra_info;

    public int getSh_id() {
        return sh_id;
    }

    public void setSh_id(int sh_id) {
        this.sh_id = sh_id;
    }

    /**
     * An id of 0 is the int default, so beans built locally report invalid; the adapter's header
     * and empty rows are such beans.
     */
    public boolean isIdValid() {
        return sh_id != 0;
    }

    public int getPlatform_id() {
        return platform_id;
    }

    public void setPlatform_id(int platform_id) {
        this.platform_id = platform_id;
    }

    public String getEquip_type_id() {
        return equip_type_id;
    }

    public void setEquip_type_id(String equip_type_id) {
        this.equip_type_id = equip_type_id;
    }

    public String getEquip_type_name() {
        return equip_type_name;
    }

    public void setEquip_type_name(String equip_type_name) {
        this.equip_type_name = equip_type_name;
    }

    public String getEquip_id() {
        return equip_id;
    }

    public void setEquip_id(String equip_id) {
        this.equip_id = equip_id;
    }

    public String getEquip_name() {
        return equip_name;
    }

    public void setEquip_name(String equip_name) {
        this.equip_name = equip_name;
    }

    public String getEquip_rename() {
        return equip_rename;
    }

    public void setEquip_rename(String equip_rename) {
        this.equip_rename = equip_rename;
    }

    public int getSync_dt() {
        return sync_dt;
    }

    public void setSync_dt(int sync_dt) {
        this.sync_dt = sync_dt;
    }

    public void setSh_equip_type_id(String sh_equip_type_id) {
        this.sh_equip_type_id = sh_equip_type_id;
    }

    public String getSh_equip_type_id() {
        return sh_equip_type_id;
    }

    public String getSh_equip_type_pic_on() {
        return sh_equip_type_pic_on;
    }

    public void setSh_equip_type_pic_off(String sh_equip_type_pic_off) {
        this.sh_equip_type_pic_off = sh_equip_type_pic_off;
    }

    public void setSh_equip_type_pic_on(String sh_equip_type_pic_on) {
        this.sh_equip_type_pic_on = sh_equip_type_pic_on;
    }

    public String getSh_equip_type_pic_off() {
        return sh_equip_type_pic_off;
    }

    /**
     * Any bean whose platform_id is 9 (isKookongPlatform) counts as online whatever is_online
     * holds. For example, platform 9 with is_online 0 gives true, while platform 3 with is_online
     * 0 gives false.
     */
    public boolean isOnline() {
        if (isKookongPlatform()) {
            return true;
        } else {
            return is_online == ONLINE ? true : false;
        }
    }

    public String getRemote_id() {
        return extra_info != null ? extra_info.getRemote_id() : null;
    }

    /**
     * Returns 0 when extra_info is null, which equals neither AUTO (100) nor MANUAL (200).
     */
    public int getIs_manual() {
        return extra_info != null ? extra_info.getIs_manual() : 0;
    }

    /**
     * True only for is_manual 100. A value of 200 or 0, any other value, or a missing extra_info
     * all give false.
     */
    public boolean isAuto() {
        if (getIs_manual() == AUTO) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * This only writes is_online, so it cannot change isOnline's result for platform 9 beans.
     */
    public void setOnline(boolean isOnline) {
        this.is_online = isOnline ? ONLINE : OFFLINE;
    }

    public String getSh_equip_type_id_txt() {
        return sh_equip_type_id_txt;
    }

    public void setSh_equip_type_id_txt(String sh_equip_type_id_txt) {
        this.sh_equip_type_id_txt = sh_equip_type_id_txt;
    }

    public int getIs_online() {
        return is_online;
    }

    public void setIs_online(int is_online) {
        this.is_online = is_online;
    }

    public int getBrand_id() {
        return extra_info != null ? extra_info.getBrand_id() : 0;
    }

    public int getArea_id() {
        return extra_info != null ? extra_info.getArea_id() : 0;
    }

    public int getSup_id() {
        return extra_info != null ? extra_info.getSup_id() : 0;
    }

    public int getStb_brand_id() {
        return extra_info != null ? extra_info.getStb_brand_id() : 0;
    }

    /**
     * The platform checks compare platform_id with fixed codes: 3 for isBLPlatform and 9 for
     * isKookongPlatform.
     */
    public boolean isBLPlatform() {
        return this.platform_id == 3;
    }

    public boolean isKookongPlatform() {
        return this.platform_id == 9;
    }

    public String getEquip_type_logo() {
        return equip_type_logo;
    }

    public void setEquip_type_logo(String equip_type_logo) {
        this.equip_type_logo = equip_type_logo;
    }

    /**
     * True only when remote_control is exactly 1.
     */
    public boolean hasInfraredCode() {
        return remote_control == 1;
    }

    /**
     * Matches type 0 (EQUIP_TYPE_COMMONS) as the string "0". A null sh_equip_type_id gives false
     * because equals is called on the constant's string.
     */
    public boolean isCommonType() {
        return String.valueOf(EQUIP_TYPE_COMMONS).equals(sh_equip_type_id);
    }

    /**
     * Two beans are equal when their sh_id values match, whatever the other fields hold. All beans
     * left at the default sh_id 0 are therefore equal to one another.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SmartHomeDataBean)) return false;

        SmartHomeDataBean data = (SmartHomeDataBean) obj;
        return data.sh_id == this.sh_id;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: the hash is sh_id itself.
        return sh_id;
    }

    public boolean isAirCondition() {//是空调
        return String.valueOf(EQUIP_TYPE_AIR_CONDITION).equals(sh_equip_type_id);
    }

    /**
     * 是否机顶盒设备
     */
    public boolean isSTB() {
        return String.valueOf(EQUIP_TYPE_SETTOP_BOX).equals(sh_equip_type_id);
    }

    public void setEquip_rename_device(String equip_rename_device) {
        this.equip_rename_device = equip_rename_device;
    }

    public void setEquip_rename_location(String equip_rename_location) {
        this.equip_rename_location = equip_rename_location;
    }

    public String getEquip_rename_device() {
        return equip_rename_device;
    }

    public String getEquip_rename_location() {
        return equip_rename_location;
    }

    public int getConfig_done() {
        return config_done;
    }

    public void setConfig_done(int config_done) {
        this.config_done = config_done;
    }

    public int getRemote_control() {
        return remote_control;
    }

    public void setRemote_control(int remote_control) {
        this.remote_control = remote_control;
    }

    /**
     * Serializes every non-static field, extra_info included, under its Java field name. Gson
     * omits null fields by default.
     */
    public String toJsonStr() {
        return new Gson().toJson(this);
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getFull_name() {
        return full_name;
    }

    public void setFull_name(String full_name) {
        this.full_name = full_name;
    }

    public String getSkill_platform_id() {
        return skill_platform_id;
    }

    public void setSkill_platform_id(String skill_platform_id) {
        this.skill_platform_id = skill_platform_id;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public List<String> getQuery_exmaples() {
        return query_exmaples;
    }

    public void setQuery_exmaples(List<String> query_exmaples) {
        this.query_exmaples = query_exmaples;
    }

    public int getItem_type() {
        return item_type;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    public int getItem_bg_color() {
        return item_bg_color;
    }

    public void setItem_bg_color(int item_bg_color) {
        this.item_bg_color = item_bg_color;
    }

    public int getChange_type() {
        return change_type;
    }

    public void setChange_type(int change_type) {
        this.change_type = change_type;
    }

    /**
     * Nested device details. Callers read them through the outer getters, which shield them from
     * extra_info being null.
     */
    @Keep
    class ExtraInfo implements Serializable {
        private int brand_id;
        private String remote_id;
        /**
         * Mode flag, compared against the outer class's AUTO (100) and MANUAL (200).
         */
        private int is_manual;
        private int area_id;
        private int sup_id;
        /**
         * Read by the outer getStb_brand_id, where 0 also stands for a missing extra_info.
         */
        private int stb_brand_id;

        public int getBrand_id() {
            return brand_id;
        }

        public void setBrand_id(int brand_id) {
            this.brand_id = brand_id;
        }

        public String getRemote_id() {
            return remote_id;
        }

        public void setRemote_id(String remote_id) {
            this.remote_id = remote_id;
        }

        public int getIs_manual() {
            return is_manual;
        }

        public void setIs_manual(int is_manual) {
            this.is_manual = is_manual;
        }

        public int getArea_id() {
            return area_id;
        }

        public void setArea_id(int area_id) {
            this.area_id = area_id;
        }

        public int getSup_id() {
            return sup_id;
        }

        public void setSup_id(int sup_id) {
            this.sup_id = sup_id;
        }

        public int getStb_brand_id() {
            return stb_brand_id;
        }

        public void setStb_brand_id(int stb_brand_id) {
            this.stb_brand_id = stb_brand_id;
        }
    }
}
