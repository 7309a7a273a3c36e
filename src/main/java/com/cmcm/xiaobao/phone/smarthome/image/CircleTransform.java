/*
 * Glide bitmap transformation that hands the circle crop to Glide's TransformationUtils. It gives
 * every instance the same identity, so all instances share cache entries.
 */
package com.cmcm.xiaobao.phone.smarthome.image;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Crops the image to a circle.
 */
public class CircleTransform extends BitmapTransformation {

    /**
     * These fixed bytes feed Glide's disk cache key, so each instance yields the same key.
     */
    private static final byte[] ID = "com.cmcm.xiaobao.phone.smarthome.image.CircleTransform".getBytes();

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID);
    }

    /**
     * Any CircleTransform equals any other, which matches the constant hash, so separate new
     * instances count as one transformation.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof CircleTransform;
    }

    @Override
    public int hashCode() {
        return CircleTransform.class.hashCode();
    }
}
