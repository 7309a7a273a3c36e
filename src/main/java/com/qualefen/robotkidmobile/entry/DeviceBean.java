package com.qualefen.robotkidmobile.entry;

import com.google.gson.annotations.SerializedName;

/**
 * One phone maker's self-start settings screen, from the json/device.json asset: the component
 * (package and class, or a flattened component name) or action to open, and the hint shown with
 * it.
 */
public class DeviceBean {

    @SerializedName("mobile_type")
    private String mobileType;
    @SerializedName("pkg")
    private String pkg;
    @SerializedName("cls")
    private String cls;
    @SerializedName("action")
    private String action;
    @SerializedName("component_name")
    private String componentName;
    @SerializedName("prompt")
    private String prompt;

    public String getMobileType() {
        return mobileType;
    }

    public String getPkg() {
        return pkg;
    }

    public String getCls() {
        return cls;
    }

    public String getAction() {
        return action;
    }

    public String getComponentName() {
        return componentName;
    }

    public String getPrompt() {
        return prompt;
    }
}
