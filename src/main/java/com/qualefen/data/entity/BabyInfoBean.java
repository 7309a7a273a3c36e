package com.qualefen.data.entity;

import android.support.annotation.Keep;

import com.qualefen.data.family.Child;

/**
 * The child's profile as the server returns it after a sync.
 */
@Keep
public class BabyInfoBean {
    private Child child;

    public Child getChild() {
        return child;
    }
}
