package com.qualefen.videocall.lib.data;

import android.support.annotation.Keep;

/**
 * The stream addresses of a call: push_url is where this side pushes its camera, play_url where it
 * plays the other side.
 */
@Keep
public class VideoTavSlot {

    private String push_url;

    private String play_url;

    public String getPush_url() {
        return push_url;
    }

    public void setPush_url(String push_url) {
        this.push_url = push_url;
    }

    public String getPlay_url() {
        return play_url;
    }

    public void setPlay_url(String play_url) {
        this.play_url = play_url;
    }
}
