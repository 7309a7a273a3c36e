package com.sdk.orion.bean;

/**
 * The speaker upgrade page.
 */
public class SpeakerUpdateInfo {
    public String title;
    public String h5_link;
    public String id;
}
