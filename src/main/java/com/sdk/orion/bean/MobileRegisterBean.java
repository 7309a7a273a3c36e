/*
 * Read-only holder of four string ids; the getters use camel case while the fields are snake_case,
 * so anything that maps by field name sees mobile_id and the others.
 */
package com.sdk.orion.bean;

/**
 * The ids the server gave this phone and its controlled speaker.
 */
public class MobileRegisterBean {
    private String mobile_id;
    private String mobile_device_id;
    private String control_speaker_id;
    private String control_speaker_device_id;

    public String getMobileId() {
        return mobile_id;
    }

    public String getMobileDeviceId() {
        return mobile_device_id;
    }

    public String getControlSpeakerId() {
        return control_speaker_id;
    }

    public String getControlSpeakerDeviceId() {
        return control_speaker_device_id;
    }
}
