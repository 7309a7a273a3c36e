/*
 * Data holder for one device type entry: a display name, the icon sources for the normal and
 * selected states, and an id. DeviceTypeAdapter reads the name and both icons. The id has a setter
 * here but no getter.
 */
package com.cmcm.xiaobao.phone.smarthome.model;

public class DeviceItem {
    private String deviceId;
    private String defaultIcon;
    /**
     * Loaded with a circular crop when this entry is the selected row; defaultIcon is used
     * otherwise.
     */
    private String selectedIcon;
    private String name;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSelectedIcon() {
        return selectedIcon;
    }

    public void setSelectedIcon(String selectedIcon) {
        this.selectedIcon = selectedIcon;
    }

    public String getDefaultIcon() {
        return defaultIcon;
    }

    public void setDefaultIcon(String defaultIcon) {
        this.defaultIcon = defaultIcon;
    }
}
