/*
 * Exposes one public RobotSettingWrapper field, read from the config key.
 */
package com.qualefen.data.entity;

import com.google.gson.annotations.SerializedName;

public class Config {
    @SerializedName("config")
    public RobotSettingWrapper robotSetting;
}
