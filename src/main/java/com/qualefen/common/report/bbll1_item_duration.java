/*
 * Fluent record of playback columns, covering action, media type, times, artist, album, track, app
 * and speech fields, built on ReportItem. Each setter writes one named column through set and
 * returns this, so calls chain. reset writes a default into every column, 0 for numeric ones and
 * "" for text. start_time() and end_time() read two of those columns back from data as longs.
 * Constants give named values for the media_type and action columns and a product line name.
 */
package com.qualefen.common.report;

import android.support.annotation.Keep;

@Keep
public class bbll1_item_duration extends ReportItem {

    public static final String PRODUCT_LINE_ORION = "Orion";

    /**
     * Named values for the media_type column; reset stores 0, which none of these use.
     */
    public static final int MEDIA_TYPE_AUDIO = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;
    public static final int MEDIA_TYPE_APP = 3;

    /**
     * Named values for the action column; reset stores 0, which none of these use.
     */
    public static final int ACTION_START = 1;
    public static final int ACTION_STOP = 2;
    public static final int ACTION_PLAY = 5;

    /**
     * Passes the fixed name bbll1_item_duration to ReportItem.
     */
    public bbll1_item_duration() {
        super("bbll1_item_duration");
    }

    /**
     * Each of the 28 setters below is called here with 0 or "". A column added to the class needs
     * a matching line here, or it keeps its old value across resets.
     */
    @Override
    public void reset() {
        action(0);
        media_type(0);
        method(0);
        artist_id("");
        artist_name("");
        last_page("");
        page("");
        content_time(0) ;
        start_time(0);
        end_time(0);
        duration(0);
        play_time(0);
        extra("");
        album_title("");
        album_id("");
        track_title("");
        track_id("");
        app_id("");
        app_name("");
        cid("");
        domain("");
        item_source("");
        query("");
        answertext("");
        skill_id_op("");
        intent("");
        slots("");
        sid("");
    }

    /**
     * Example chain: new
     * bbll1_item_duration().action(ACTION_PLAY).media_type(MEDIA_TYPE_AUDIO).start_time(t) sets
     * three columns in one expression.
     */
    public bbll1_item_duration action(int action) {
        set("action", action);
        return this;
    }

    public bbll1_item_duration media_type(int media_type) {
        set("media_type", media_type);
        return this;
    }

    public bbll1_item_duration method(int method) {
        set("method", method);
        return this;
    }

    public bbll1_item_duration artist_id(String artist_id) {
        set("artist_id", artist_id);
        return this;
    }

    public bbll1_item_duration artist_name(String artist_name) {
        set("artist_name", artist_name);
        return this;
    }

    public bbll1_item_duration last_page(String last_page) {
        set("last_page", last_page);
        return this;
    }

    public bbll1_item_duration page(String page) {
        set("page", page);
        return this;
    }

    /**
     * content_time, start_time, end_time, duration and play_time are the long-valued columns,
     * while action, media_type and method take ints.
     */
    public bbll1_item_duration content_time(long content_time) {
        set("content_time", content_time);
        return this;
    }

    public bbll1_item_duration start_time(long start_time) {
        set("start_time", start_time);
        return this;
    }

    /**
     * Reads the value back from data as a long, as it is stored.
     */
    public long start_time() {
        return data.getAsLong("start_time");
    }

    /**
     * end_time is stored the same way as start_time, and has a long getter like it.
     */
    public bbll1_item_duration end_time(long end_time) {
        set("end_time", end_time);
        return this;
    }

    public long end_time() {
        return data.getAsLong("end_time");
    }

    /**
     * Stored as given; no setter here derives it from start_time and end_time, so the caller keeps
     * the three consistent.
     */
    public bbll1_item_duration duration(long duration) {
        set("duration", duration);
        return this;
    }

    public bbll1_item_duration play_time(long play_time) {
        set("play_time", play_time);
        return this;
    }

    public bbll1_item_duration extra(String extra) {
        set("extra", extra);
        return this;
    }

    public bbll1_item_duration album_title(String album_title) {
        set("album_title", album_title);
        return this;
    }

    public bbll1_item_duration album_id(String album_id) {
        set("album_id", album_id);
        return this;
    }

    public bbll1_item_duration track_title(String track_title) {
        set("track_title", track_title);
        return this;
    }

    public bbll1_item_duration track_id(String track_id) {
        set("track_id", track_id);
        return this;
    }

    public bbll1_item_duration app_id(String app_id) {
        set("app_id", app_id);
        return this;
    }

    public bbll1_item_duration app_name(String app_name) {
        set("app_name", app_name);
        return this;
    }

    public bbll1_item_duration cid(String cid) {
        set("cid", cid);
        return this;
    }

    public bbll1_item_duration domain(String domain) {
        set("domain", domain);
        return this;
    }

    public bbll1_item_duration item_source(String item_source) {
        set("item_source", item_source);
        return this;
    }

    public bbll1_item_duration query(String query) {
        set("query", query);
        return this;
    }

    /**
     * Takes a single String, so any structured slot data goes in already encoded as text.
     */
    public bbll1_item_duration slots(String slots) {
        set("slots", slots);
        return this;
    }

    public bbll1_item_duration intent(String intent) {
        set("intent", intent);
        return this;
    }

    public bbll1_item_duration answertext(String answertext) {
        set("answertext", answertext);
        return this;
    }

    public bbll1_item_duration skill_id_op(String skill_id_op) {
        set("skill_id_op", skill_id_op);
        return this;
    }

    public bbll1_item_duration sid(String sid) {
        set("sid", sid);
        return this;
    }

}
