/*
 * Gson-bound catalog model: categories, each with id, name, two icon URLs and its devices, and
 * devices with name, type, tip, icon URL, pay URL and setting action. Gson fills the private
 * fields by reflection and only getters expose them. @Keep stops shrinking from renaming them,
 * because the field names or SerializedName values must equal the JSON keys.
 */
package com.cmcm.xiaobao.phone.smarthome.model;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The supported devices by category, as /SmartHome/productInfos returns them.
 */
@Keep
public class DeviceCatalog {

    /**
     * Stays null when the JSON has no categories key. The getter returns this list itself, not a
     * copy.
     */
    private ArrayList<CategoryInfo> categories;

    public ArrayList<CategoryInfo> getCategories() {
        return categories;
    }

    @Keep
    public static class CategoryInfo {
        private String id;
        private String name;
        /**
         * A field may be renamed freely, but each annotation string must stay equal to its
         * snake_case JSON key.
         */
        @SerializedName("default_icon")
        private String defaultIcon;
        @SerializedName("selected_icon")
        private String selectedIcon;
        private ArrayList<DeviceInfo> devices;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDefaultIcon() {
            return defaultIcon;
        }

        public String getSelectedIcon() {
            return selectedIcon;
        }

        public ArrayList<DeviceInfo> getDevices() {
            return devices;
        }
    }

    /**
     * One device in a category. Each field stays null when its key is missing from the JSON.
     */
    @Keep
    public static class DeviceInfo {
        private String name;
        private String type;
        private String tip;
        @SerializedName("icon_url")
        private String iconUrl;
        @SerializedName("pay_url")
        private String payUrl;
        @SerializedName("setting_action")
        private String settingAction;

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getTip() {
            return tip;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getPayUrl() {
            return payUrl;
        }

        public String getSettingAction() {
            return settingAction;
        }
    }
}
