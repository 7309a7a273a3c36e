package com.qualefen.data.entity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of books of an English level. offset is handed back to load the next page; has_more
 * is "1" while more pages follow.
 */
@Keep
public class BookAlbumWrapper {
    private String offset;
    @SerializedName("has_more")
    private String hasMore;
    @SerializedName("book_list")
    private List<BookBeanWrapper> bookBeanWrappers;

    public String getOffset() {
        return offset;
    }

    public boolean hasMore() {
        return "1".equals(hasMore);
    }

    public List<BookBeanWrapper> getBookBeanWrappers() {
        return bookBeanWrappers;
    }
}
