/*
 * Plain public-field record of one speaker: ids, name, version, model and device identifiers, all
 * Strings that start null.
 */
package com.sdk.orion.bean;

/**
 * One speaker of the account.
 */
public class SpeakerInfo {
    public String speakerId;
    public String speakerDeviceId;
    public String name;
    public String version;
    public String model;
    public String sn;
    public String ssid;
    public String imei;
    public String osVersion;
}
