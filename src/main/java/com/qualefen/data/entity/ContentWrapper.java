/*
 * Holds one public Vod.Content field, read from the key content.
 */
package com.qualefen.data.entity;

import android.support.annotation.Keep;

@Keep
public class ContentWrapper {

    public Vod.Content content;
}
