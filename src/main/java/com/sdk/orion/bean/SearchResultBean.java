/*
 * Holds one page of search results: paging counts, a category pair, an event type and a list of
 * ListBean items. Its string getters turn null into an empty string and getList turns a null list
 * into a new empty ArrayList, so readers never see null from those, while int and boolean getters
 * return the stored value, which is 0 or false until set. Setters store values as given, including
 * null, so the null handling lives only on the read side.
 */
package com.sdk.orion.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 云端搜索结果筛选实体类
 */
public class SearchResultBean {

    /**
     * total, current_page and page_size are stored independently; nothing here checks that a page
     * fits within total.
     */
    private int total;
    private int current_page;
    private int page_size;
    private String category;
    private String category_name;
    private int event_type;
    private List<ListBean> list;

    public String getCategory() {
        return category == null ? "" : category;
    }

    public String getCategory_name() {
        return category_name == null ? "" : category_name;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public int getEvent_type() {
        return event_type;
    }

    /**
     * A null list yields a new ArrayList on each call that is not stored in the bean, so items
     * added to it are lost: with list null, getList().add(x) followed by getList() returns an
     * empty list again.
     */
    public List<ListBean> getList() {
        return list == null ? new ArrayList<>() : list;
    }

    public int getPage_size() {
        return page_size;
    }

    public int getTotal() {
        return total;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public void setEvent_type(int event_type) {
        this.event_type = event_type;
    }

    /**
     * Stores the given list by reference, so later changes to that list show through getList.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * One result entry; all fourteen string getters return an empty string for null, and both
     * prices are kept as strings, so any arithmetic needs the caller to parse them.
     */
    public static class ListBean {
        private String title;
        private String subtitle;
        private String album_id;
        private String track_id;
        private String image;
        /**
         * total_track_count reads 0 until set, the same as a real count of zero.
         */
        private int total_track_count;
        private String artist_name;
        private String link_url;
        private String album_price;
        /**
         * is_paid and already_paid are separate flags, both false until set.
         */
        private boolean is_paid;
        private String last_track_price;
        /**
         * pay_type is an int the class never interprets; it reads 0 until set.
         */
        private int pay_type;
        private boolean already_paid;
        private String url;
        private String source;
        private String album;
        private String summary;
        private String domain;

        public String getAlbum() {
            return album == null ? "" : album;
        }

        /**
         * An empty result means either null or an empty string was stored; the getter does not
         * tell them apart.
         */
        public String getAlbum_id() {
            return album_id == null ? "" : album_id;
        }

        public String getAlbum_price() {
            return album_price == null ? "" : album_price;
        }

        public String getArtist_name() {
            return artist_name == null ? "" : artist_name;
        }

        public String getDomain() {
            return domain == null ? "" : domain;
        }

        public String getImage() {
            return image == null ? "" : image;
        }

        public String getLast_track_price() {
            return last_track_price == null ? "" : last_track_price;
        }

        public String getLink_url() {
            return link_url == null ? "" : link_url;
        }

        public int getPay_type() {
            return pay_type;
        }

        public String getSource() {
            return source == null ? "" : source;
        }

        public String getSubtitle() {
            return subtitle == null ? "" : subtitle;
        }

        public String getSummary() {
            return summary == null ? "" : summary;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public int getTotal_track_count() {
            return total_track_count;
        }

        public String getTrack_id() {
            return track_id == null ? "" : track_id;
        }

        public String getUrl() {
            return url == null ? "" : url;
        }

        public boolean isAlready_paid() {
            return already_paid;
        }

        /**
         * Named is_paid after the field; the matching setter is setIs_paid.
         */
        public boolean is_paid() {
            return is_paid;
        }

        public void setAlbum(String album) {
            this.album = album;
        }

        public void setAlbum_id(String album_id) {
            this.album_id = album_id;
        }

        public void setAlbum_price(String album_price) {
            this.album_price = album_price;
        }

        public void setAlready_paid(boolean already_paid) {
            this.already_paid = already_paid;
        }

        public void setArtist_name(String artist_name) {
            this.artist_name = artist_name;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setIs_paid(boolean is_paid) {
            this.is_paid = is_paid;
        }

        public void setLast_track_price(String last_track_price) {
            this.last_track_price = last_track_price;
        }

        public void setLink_url(String link_url) {
            this.link_url = link_url;
        }

        public void setPay_type(int pay_type) {
            this.pay_type = pay_type;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTotal_track_count(int total_track_count) {
            this.total_track_count = total_track_count;
        }

        public void setTrack_id(String track_id) {
            this.track_id = track_id;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
