package com.qualefen.data.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The English reading section of the content page: its title content and its books.
 */
@Keep
public class SectionEnglishWrapper implements Serializable {
    private Vod.Content content;
    @SerializedName("book_list")
    private List<BookBeanWrapper> bookBeanList;

    public Vod.Content getContent() {
        return content;
    }

    public List<BookBeanWrapper> getBookBeanList() {
        return bookBeanList;
    }
}
