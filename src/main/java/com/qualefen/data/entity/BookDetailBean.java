/*
 * Pairs one BookBean with a list of BookAlbumDetailBean items read from the intro_list key.
 */
package com.qualefen.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BookDetailBean {
    private BookBean book;
    /**
     * Stays null when intro_list is absent, so check it before iterating.
     */
    @SerializedName("intro_list")
    private List<BookAlbumDetailBean> mBookAlbumDetailBeans;

    public BookBean getBook() {
        return book;
    }

    public void setBook(BookBean book) {
        this.book = book;
    }

    public List<BookAlbumDetailBean> getBookAlbumDetailBeans() {
        return mBookAlbumDetailBeans;
    }

    public void setBookAlbumDetailBeans(List<BookAlbumDetailBean> bookAlbumDetailBeans) {
        mBookAlbumDetailBeans = bookAlbumDetailBeans;
    }
}
