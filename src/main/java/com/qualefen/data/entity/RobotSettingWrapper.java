/*
 * Pairs the parent-mode settings under the key parent with a VoiceSetting under the key voice.
 */
package com.qualefen.data.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 家长模式设置
 */
public class RobotSettingWrapper {

    @SerializedName("parent")
    public RobotSetting robotSetting;

    @SerializedName("voice")
    public VoiceSetting voiceSetting;
}
