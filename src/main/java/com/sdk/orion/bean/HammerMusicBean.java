/*
 * Read-only entry: track_id is a string, with artist, album and title, all exposed only through
 * getters.
 */
package com.sdk.orion.bean;

/**
 * One song or station.
 */
public class HammerMusicBean {
    private String track_id;
    private String artist;
    private String album;
    private String title;

    public String getTrack_id() {
        return track_id;
    }

    public String getArtist() {
        return artist;
    }

    public String getAlbum() {
        return album;
    }

    public String getTitle() {
        return title;
    }
}
