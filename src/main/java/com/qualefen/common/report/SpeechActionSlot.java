/*
 * Gson data class for a speech action: an int method plus a nested content slot whose four String
 * fields map to snake_case JSON keys through @SerializedName. @Keep on both classes stops
 * shrinking tools from renaming or removing them, since Gson's reflection matches field names.
 */
package com.qualefen.common.report;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class SpeechActionSlot {

    private int method ;

    private SpeechContentSlot speechContentSlot ;

    public int getMethod() {
        return method;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public SpeechContentSlot getSpeechContentSlot() {
        return speechContentSlot;
    }

    public void setSpeechContentSlot(SpeechContentSlot speechContentSlot) {
        this.speechContentSlot = speechContentSlot;
    }

    @Keep
    public static class SpeechContentSlot {

        @SerializedName("sub_source")
        private String subSource ;

        @SerializedName("track_id")
        private String trackId ;

        /**
         * Held as a String, so a numeric JSON track_index is read into text by Gson.
         */
        @SerializedName("track_index")
        private String trackIndex ;

        @SerializedName("album_id")
        private String albumId ;

        public String getTrackId() {
            return trackId;
        }

        public void setTrackId(String trackId) {
            this.trackId = trackId;
        }

        public String getTrackIndex() {
            return trackIndex;
        }

        public void setTrackIndex(String trackIndex) {
            this.trackIndex = trackIndex;
        }

        public String getSubSource() {
            return subSource;
        }

        public void setSubSource(String subSource) {
            this.subSource = subSource;
        }

        public String getAlbumId() {
            return albumId;
        }

        public void setAlbumId(String albumId) {
            this.albumId = albumId;
        }

    }
}
