/*
 * Holds play state in public fields, with action_vod giving track, album, artist and source
 * details, plus three private check flags read through getters.
 */
package com.sdk.orion.bean;

/**
 * The play state and checks of a speaker.
 */
public class SpeakerStatus {
    public String action;
    public ActionInfo action_vod;
    public String action_key;
    public int volume;
    private boolean network_ok;
    private boolean mic_open;
    private boolean bluetooth_open;

    /**
     * Reads network_ok. There are no setters, so all three flags stay false unless filled from
     * outside the class.
     */
    public boolean isNetworOk() {
        return network_ok;
    }

    public boolean isMicOpen() {
        return mic_open;
    }

    public boolean isBluetoothOpen() {
        return bluetooth_open;
    }

    public static class ActionInfo {
        public String track;
        public String track_id;
        public String album_title;
        public String album_id;
        public String artist;
        public String domain;
        public String source;
        public String bg_img_small;
    }
}
