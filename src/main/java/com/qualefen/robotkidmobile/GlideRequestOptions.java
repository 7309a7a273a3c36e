/*
 * RequestOptions subclass whose setters return GlideRequestOptions, so option chains keep this
 * type for GlideRequest and GlideRequests. Most methods call the matching RequestOptions method
 * and cast its result. That cast assumes the base method returns this object or a copy of the same
 * class. A few differ from a plain pass-through: dontAnimate takes a flag, option routes its key
 * through signature, and centerInsideOrFit and fitCenterOrCrop map to centerInside and fitCenter.
 */
package com.qualefen.robotkidmobile;

import android.graphics.Bitmap;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Request options whose chained calls return this type.
 */
public final  class GlideRequestOptions extends RequestOptions implements Cloneable {
    /**
     * Clones through super.clone, so a copy keeps this class and its options.
     */
    @Override
    @CheckResult
    public GlideRequestOptions clone() {
        return (GlideRequestOptions) super.clone();
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions sizeMultiplier(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
        // The FloatRange annotation only flags values outside 0 to 1 to lint; this method passes
        // the value straight through.
        return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions skipMemoryCache(boolean skip) {
        return (GlideRequestOptions) super.skipMemoryCache(skip);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions priority(@NonNull Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions placeholder(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.placeholder(resourceId);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions error(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.error(resourceId);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions dontAnimate(boolean dontAnimate) {
        // A false flag returns this object untouched and does not clear a dontAnimate set earlier.
        // So dontAnimate(true) followed by dontAnimate(false) still leaves animation off.
        return (dontAnimate ? (GlideRequestOptions) super.dontAnimate() : this);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions override(int width, int height) {
        // GlideRequest.override reaches here; width and height go unchanged to the base override.
        return (GlideRequestOptions) super.override(width, height);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions option(@NonNull Key option) {
        // The Key is stored as the request signature through super.signature, not as a typed
        // Option; typed options go through set.
        return (GlideRequestOptions) super.signature(option);
    }

    @CheckResult
    public final GlideRequestOptions autoClone() {
        return (GlideRequestOptions) super.autoClone();
    }

    /**
     * The type parameter ties value to option. The inherited set returns the base type.
     */
    @CheckResult
    @NonNull
    public final <T> GlideRequestOptions set(@NonNull Option<T> option, @NonNull T value) {
        return (GlideRequestOptions) super.set(option, value);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions encodeFormat(@NonNull Bitmap.CompressFormat format) {
        return (GlideRequestOptions) super.encodeFormat(format);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.downsample(strategy);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions dontTransform() {
        // Removes the transformations set earlier in the chain, for example a previous centerCrop.
        return (GlideRequestOptions) super.dontTransform();
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions optionalCenterInside() {
        return (GlideRequestOptions) super.optionalCenterInside();
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions optionalCenterCrop() {
        return (GlideRequestOptions) super.optionalCenterCrop();
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions centerInside() {
        return (GlideRequestOptions) super.centerInside();
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions circleCrop() {
        return (GlideRequestOptions) super.circleCrop();
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.centerCrop();
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
        // Called by GlideRequest.transform once it has made sure the options are a
        // GlideRequestOptions.
        return (GlideRequestOptions) super.transform(transformation);
    }

    @SafeVarargs
    @CheckResult
    @NonNull
    public final GlideRequestOptions transforms(@NonNull Transformation<Bitmap>... transformations) {
        // SafeVarargs is allowed here because the method is final; the array is handed whole to
        // the base transforms.
        return (GlideRequestOptions) super.transforms(transformations);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions apply(@NonNull RequestOptions other) {
        // Both GlideRequest and GlideRequests rely on this to convert plain options: new
        // GlideRequestOptions().apply(other) merges the settings of other into the fresh object
        // and keeps this class.
        return (GlideRequestOptions) super.apply(other);
    }

    @NonNull
    public final GlideRequestOptions centerInsideOrFit() {
        // Same effect as centerInside(). It has no CheckResult, so ignoring the returned value
        // draws no lint warning.
        return (GlideRequestOptions) super.centerInside();
    }

    @NonNull
    public final GlideRequestOptions fitCenterOrCrop() {
        // Applies fitCenter through the base class and casts the result to this type.
        return (GlideRequestOptions) super.fitCenter();
    }
}
