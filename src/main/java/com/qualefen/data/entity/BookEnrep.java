/*
 * Holds a level's id, name, short description, a per-user learning marker, a book count, a cid
 * value, a list of image strings and a list of BookAlbumDetailBean items read from intro_list.
 * Every scalar is kept as a string. isLearning() is the only method that interprets a value.
 */
package com.qualefen.data.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BookEnrep {
    @SerializedName("level_id")
    private String levelId;
    @SerializedName("level_name")
    private String levelName;
    @SerializedName("brief_desc")
    private String briefDesc;
    @SerializedName("user_learning")
    private String userLearning;
    @SerializedName("intro_list")
    private List<BookAlbumDetailBean> mBookAlbumDetailBeans;
    /**
     * bookCount stays a string, so parse it before counting and expect null when the key is
     * missing.
     */
    @SerializedName("book_count")
    private String bookCount;
    private String cid;
    private List<String> images;

    /**
     * True only when userLearning is exactly "1"; null, "0", "true" and " 1" all give false,
     * because TextUtils.equals compares whole strings and treats a single null as unequal.
     */
    public boolean isLearning() {
        return TextUtils.equals(userLearning, "1");
    }

    public String getLevelId() {
        return levelId;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getBriefDesc() {
        return briefDesc;
    }

    public void setBriefDesc(String briefDesc) {
        this.briefDesc = briefDesc;
    }

    public String getUserLearning() {
        return userLearning;
    }

    public void setUserLearning(String userLearning) {
        this.userLearning = userLearning;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public List<BookAlbumDetailBean> getBookAlbumDetailBeans() {
        return mBookAlbumDetailBeans;
    }

    public void setBookAlbumDetailBeans(List<BookAlbumDetailBean> bookAlbumDetailBeans) {
        mBookAlbumDetailBeans = bookAlbumDetailBeans;
    }

    public String getBookCount() {
        return bookCount;
    }

    public void setBookCount(String bookCount) {
        this.bookCount = bookCount;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }
}
