/*
 * Plain holder for one Me page entry: an icon string, a title and a Runnable that the entry
 * carries for callers to run.
 */
package com.qualefen.data.entity;

import android.support.annotation.Keep;

/**
 * Me页各个入口
 */
@Keep
public class MeEntryItem {

    public String icon;
    public String title;
    public Runnable runnable;

    public MeEntryItem(String icon, String title, Runnable runnable) {
        this.icon = icon;
        this.title = title;
        this.runnable = runnable;
    }

}
