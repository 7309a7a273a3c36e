/*
 * Holds a list of FavoriteMusic entries. Besides the song fields, each entry carries selectable
 * and selected, the only fields with setters, so a list can hold selection state while the song
 * data stays read-only.
 */
package com.sdk.orion.bean;

import java.util.List;

/**
 * The collected songs among the asked ones.
 */
public class FavoriteMusicListBean {
    private List<FavoriteMusic> list;

    public List<FavoriteMusic> getList() {
        return list;
    }

    public static class FavoriteMusic {
        private String id;
        private String sound_name;
        private String album_name;
        private String artist_name;
        private String duration;
        private int copyright;
        /**
         * Both start false unless filled or set; the setters change the entry object itself, not a
         * copy.
         */
        private boolean selectable;
        private boolean selected;

        public String getId() {
            return id;
        }

        public String getSound_name() {
            return sound_name;
        }

        public String getAlbum_name() {
            return album_name;
        }

        public String getArtist_name() {
            return artist_name;
        }

        public String getDuration() {
            return duration;
        }

        public int getCopyright() {
            return copyright;
        }

        public boolean isSelectable() {
            return selectable;
        }

        public void setSelectable(boolean selectable) {
            this.selectable = selectable;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
