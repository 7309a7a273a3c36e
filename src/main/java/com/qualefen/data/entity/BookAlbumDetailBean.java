package com.qualefen.data.entity;

import android.support.annotation.Keep;

/**
 * One intro_list entry of a book or English level: a title and its text.
 */
@Keep
public class BookAlbumDetailBean {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
