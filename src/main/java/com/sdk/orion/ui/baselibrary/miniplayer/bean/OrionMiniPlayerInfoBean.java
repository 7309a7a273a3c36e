/*
 * A plain mutable holder with no validation and no defaults of its own. Every String starts null
 * and volume starts at 0 until a setter runs, so readers need to allow for unset fields.
 */
package com.sdk.orion.ui.baselibrary.miniplayer.bean;

/**
 * What the mini player shows and sends back with each action: the track the speaker plays, its
 * album, the volume and the last action.
 */
public class OrionMiniPlayerInfoBean {

    private String album_id;
    private String albumTitle;
    private String domain;
    private String source;
    private String track;
    private String track_id;
    /**
     * Stored exactly as given, with no range enforced here. OrionVolumeBar.setVolume clamps to
     * 0..MAX_VOLUME only when a value is passed to it.
     */
    private int volume;
    /**
     * actionKey and action are independent fields; setting one never changes the other, so a
     * sender that needs both must set both.
     */
    private String actionKey;
    private String action;
    private String artist;
    private String bgImgSmall;

    public String getAlbum_id() {
        return album_id;
    }

    public void setAlbum_id(String album_id) {
        this.album_id = album_id;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public void setAlbumTitle(String albumTitle) {
        this.albumTitle = albumTitle;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTrack() {
        return track;
    }

    public void setTrack(String track) {
        this.track = track;
    }

    public String getTrack_id() {
        return track_id;
    }

    public void setTrack_id(String track_id) {
        this.track_id = track_id;
    }

    public int getVolume() {
        return volume;
    }

    /**
     * No check and no side effect; the new value is seen only by code that reads the bean again.
     */
    public void setVolume(int volume) {
        this.volume = volume;
    }

    public String getActionKey() {
        return actionKey;
    }

    public void setActionKey(String actionKey) {
        this.actionKey = actionKey;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getBgImgSmall() {
        return bgImgSmall;
    }

    public void setBgImgSmall(String bgImgSmall) {
        this.bgImgSmall = bgImgSmall;
    }
}
