/*
 * Holds a header's title and image URL, and compares and hashes headers by title alone, so two
 * headers with the same title but different images count as equal.
 */
package com.cmcm.xiaobao.phone.smarthome;

import android.support.annotation.Keep;
import android.text.TextUtils;

/**
 * Header data
 *
 */
@Keep
public class SmartHomeHeaderData {
    private String title;
    private String img;
    private static final String COMMON = "通用";
    private static final String UNKNOW = "未知";

    public SmartHomeHeaderData(String title, String img) {
        // A null title becomes "" so hashCode works on a new object.
        this.title = title == null ? "" : title;
        this.img = img;
    }

    public String getTitle() {
        // The first read replaces COMMON with UNKNOW in the field, which also changes hashCode and
        // equals from then on.
        if (COMMON.equals(title)) {
            title = UNKNOW;
        }
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    @Override
    public int hashCode() {
        // 17 * 31 = 527 plus the title's hash, in step with equals.
        return 17 * 31 + title.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SmartHomeHeaderData)) {
            return false;
        }
        SmartHomeHeaderData other = (SmartHomeHeaderData) obj;
        return TextUtils.equals(title, other.title);
    }
}
