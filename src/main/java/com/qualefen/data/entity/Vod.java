/*
 * Gson model of a content-list item. The outer Vod holds the Content, its ContentCp provider and
 * an arranged flag, and Content carries the item's own fields. Flag helpers compare against "1",
 * so any other value, including a missing field, reads as false. Both classes are Serializable,
 * and their two separate pendingPlay fields are transient, so that local state is dropped by Java
 * serialization and skipped by Gson.
 */
package com.qualefen.data.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One item of a content list: the content itself and its provider (content_cp). pendingPlay is
 * local state: the item was tapped and waits for the robot to start it.
 */
@Keep
public class Vod implements Serializable {
    private Content content;
    @SerializedName("content_cp")
    private ContentCp contentCp;
    @SerializedName("is_arranged")
    private String isArranged;
    private transient boolean pendingPlay;

    public Content getContent() {
        return content;
    }

    public boolean IsArranged() {
        return "1".equals(isArranged);
    }

    public boolean isPendingPlay() {
        return pendingPlay;
    }

    public void setPendingPlay(boolean pendingPlay) {
        this.pendingPlay = pendingPlay;
    }

    /**
     * One content or album. ctype tells its kind (CTYPE_*); flags such as is_pay, is_free and
     * is_trial are "1" or "0"; fee is in cents; duration in seconds.
     */
    @Keep
    public static class Content implements Serializable {
        /**
         * Each is* helper compares one of these codes with ctype by calling equals on the
         * constant, so a null ctype makes all four helpers false.
         */
        public static final String CTYPE_MUSIC = "1";
        public static final String CTYPE_VIDEO = "2";
        public static final String CTYPE_ALBUM = "3";
        public static final String CTYPE_ENREP = "4";

        private String cid;
        private String title;
        @SerializedName("sub_title")
        private String subTitle;
        private String desc;
        @SerializedName("menu_id")
        private String menuId;
        @SerializedName("album_id")
        private String albumId;
        private String ctype;
        @SerializedName("is_english")
        private String isEnglish;
        @SerializedName("pay_type")
        private String payType;
        @SerializedName("is_free")
        private String isFree;
        @SerializedName("is_pay")
        private String isPay;
        @SerializedName("is_trial")
        private String isTrial;
        @SerializedName("is_played")
        private String isPlayed;
        private String fee;
        /**
         * A primitive, so a missing duration reads as 0 seconds.
         */
        private long duration;
        /**
         * A missing images field leaves this null, not an empty array.
         */
        private String[] images;
        private String action;
        private String uri;
        @SerializedName("app_open_url")
        private String appOpenUrl;
        private String source;
        private String ext;
        @SerializedName("item_count")
        public int itemCount;
        /**
         * This flag is separate from Vod.pendingPlay. Being public, it is set directly rather than
         * through a setter.
         */
        public transient boolean pendingPlay;

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getDesc() {
            return desc;
        }

        public String getMenuId() {
            return menuId;
        }

        public void setMenuId(String menuId) {
            this.menuId = menuId;
        }

        public void setAlbumId(String albumId) {
            this.albumId = albumId;
        }

        public boolean isMusic() {
            return CTYPE_MUSIC.equals(ctype);
        }

        public boolean isVideo() {
            return CTYPE_VIDEO.equals(ctype);
        }

        public boolean isAlbum() {
            return CTYPE_ALBUM.equals(ctype);
        }

        public boolean isEnrep() {
            return CTYPE_ENREP.equals(ctype);
        }

        /**
         * True only when ctype is the album code and is_english is exactly "1". An English flag on
         * any other kind is ignored.
         */
        public boolean isEnglishAlbum() {
            return isAlbum() && "1".equals(isEnglish);
        }

        public boolean played() {
            return "1".equals(isPlayed);
        }

        public String getPayType() {
            return payType;
        }

        /**
         * Unlike played and IsArranged, the pay flags come back as raw strings, so callers compare
         * them with "1" themselves.
         */
        public String getIsFree() {
            return isFree;
        }

        public String getIsPay() {
            return isPay;
        }

        public String getIsTrial() {
            return isTrial;
        }

        public String getFee() {
            return fee;
        }

        public long getDuration() {
            return duration;
        }

        /**
         * Returns the stored array itself, so changes a caller makes to its elements show up in
         * this Content.
         */
        public String[] getImages() {
            return images;
        }

        public void setImages(String[] images) {
            this.images = images;
        }

        public String getAction() {
            return action;
        }

        public String getUri() {
            return uri;
        }

        public String getAppOpenUrl() {
            return appOpenUrl;
        }

        public String getSource() {
            return source;
        }

        /**
         * Payment details as a JSON string (PayExtSlot).
         */
        public String getExt() {
            return ext;
        }

        public int getItemCount() {
            return itemCount;
        }
    }

    /**
     * The provider of a content item, with its own id, name and images.
     */
    @Keep
    public static class ContentCp implements Serializable {
        private String cpid;
        private String title;
        private String[] images;

        public String getCpid() {
            return cpid;
        }

        public String getTitle() {
            return title;
        }

        /**
         * May be null when the server omits images.
         */
        public String[] getImages() {
            return images;
        }
    }
}
