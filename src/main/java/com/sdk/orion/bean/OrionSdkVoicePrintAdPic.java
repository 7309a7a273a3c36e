package com.sdk.orion.bean;

/**
 * The picture shown on the voice-print page.
 */
public class OrionSdkVoicePrintAdPic {
    private String pic_url;
    private String link;

    public String getPic_url() {
        return pic_url;
    }

    public String getLink() {
        return link;
    }
}
