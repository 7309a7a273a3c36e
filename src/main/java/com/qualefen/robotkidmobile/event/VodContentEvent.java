/*
 * Event carrying one Vod.Content item in a public field.
 */
package com.qualefen.robotkidmobile.event;

import com.qualefen.data.entity.Vod;

public class VodContentEvent {
    public Vod.Content content;

    public VodContentEvent(Vod.Content content) {
        this.content = content;
    }
}
