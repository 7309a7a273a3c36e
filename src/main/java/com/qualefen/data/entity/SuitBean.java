package com.qualefen.data.entity;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * Title of the suit section of the content page.
 */
@Keep
public class SuitBean implements Serializable {
    private String title;

    public String getTitle() {
        return title;
    }
}
