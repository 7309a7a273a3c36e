package com.qualefen.robotkidmobile;

import android.graphics.Bitmap;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;

import com.bumptech.glide.e.e;
import com.bumptech.glide.i;
import com.bumptech.glide.load.d.a.k;
import com.bumptech.glide.load.g;
import com.bumptech.glide.load.m;

/**
 * Request options whose chained calls return this type.
 */
public final  class GlideRequestOptions extends e implements Cloneable {
    /**
     * Each override forwards to the named method of the same meaning, and that method calls super.
     * If a named method called the override instead of super, the two would recurse until the
     * stack overflows.
     */
    @Override
    @CheckResult
    @NonNull
    public e b(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
        return sizeMultiplier(sizeMultiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public e d(boolean skip) {
        return skipMemoryCache(skip);
    }

    @Override
    @CheckResult
    @NonNull
    public e b(@NonNull com.bumptech.glide.load.b.i diskCacheStrategy) {
        return diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    @CheckResult
    @NonNull
    public e b(@NonNull i priority) {
        return priority(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public e d(@DrawableRes int resourceId) {
        return placeholder(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public e c(@DrawableRes int resourceId) {
        return error(resourceId);
    }

    @Override
    @CheckResult
    @NonNull
    public e c(boolean flag) {
        return dontAnimate(flag);
    }

    @Override
    @CheckResult
    @NonNull
    public e b(int width, int height) {
        return override(width, height);
    }

    @Override
    @CheckResult
    public e r() {
        // Routed through autoClone so that both copy paths return this type.
        return autoClone();
    }

    @Override
    @CheckResult
    @NonNull
    public e b(@NonNull g option) {
        return option(option);
    }

    @Override
    @CheckResult
    @NonNull
    public e b(@NonNull com.bumptech.glide.load.i option, @NonNull Object value) {
        return set(option, value);
    }

    @Override
    @CheckResult
    @NonNull
    public e b(@NonNull Class option) {
        return encodeFormat(option);
    }

    @Override
    @CheckResult
    @NonNull
    public e b(@NonNull k strategy) {
        return downsample(strategy);
    }

    @Override
    @CheckResult
    @NonNull
    public e b(@NonNull e other) {
        return apply(other);
    }

    @Override
    @CheckResult
    @NonNull
    public e q() {
        return dontTransform();
    }

    @Override
    @CheckResult
    @NonNull
    public e p() {
        return optionalCenterInside();
    }

    @Override
    @CheckResult
    @NonNull
    public e o() {
        return optionalCenterCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public e n() {
        return circleCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public e m() {
        return centerInside();
    }

    @Override
    @CheckResult
    @NonNull
    public e l() {
        return centerCrop();
    }

    @Override
    @NonNull
    public e j() {
        return fitCenterOrCrop();
    }

    @Override
    @CheckResult
    @NonNull
    public e b(@NonNull m transformation) {
        return transform(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public e b(@NonNull m... transformations) {
        return transforms(transformations);
    }

    @Override
    @NonNull
    public e k() {
        return centerInsideOrFit();
    }

    /**
     * Clones through autoClone instead of Object.clone, so a copy keeps this class and its
     * options.
     */
    @Override
    @CheckResult
    public Object clone() throws CloneNotSupportedException {
        return autoClone();
    }

    /**
     * Named methods cast the superclass result back to this type. The cast throws
     * ClassCastException if super ever returns another runtime type.
     */
    @CheckResult
    @NonNull
    public final GlideRequestOptions sizeMultiplier(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
        return (GlideRequestOptions) super.b(sizeMultiplier);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions skipMemoryCache(boolean skip) {
        return (GlideRequestOptions) super.d(skip);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions diskCacheStrategy(@NonNull com.bumptech.glide.load.b.i diskCacheStrategy) {
        return (GlideRequestOptions) super.b(diskCacheStrategy);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions priority(@NonNull i priority) {
        return (GlideRequestOptions) super.b(priority);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions placeholder(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.d(resourceId);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions error(@DrawableRes int resourceId) {
        return (GlideRequestOptions) super.c(resourceId);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions dontAnimate(boolean dontAnimate) {
        return (GlideRequestOptions) super.c(dontAnimate);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions override(int width, int height) {
        return (GlideRequestOptions) super.b(width, height);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions option(@NonNull g option) {
        return (GlideRequestOptions) super.b(option);
    }

    @CheckResult
    public final GlideRequestOptions autoClone() {
        return (GlideRequestOptions) super.r();
    }

    /**
     * The type parameter ties value to option. The raw inherited two-argument b does not.
     */
    @CheckResult
    @NonNull
    public final <T> GlideRequestOptions set(@NonNull com.bumptech.glide.load.i<T> option, @NonNull T value) {
        return (GlideRequestOptions) super.b(option, value);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions encodeFormat(@NonNull Class<?> format) {
        return (GlideRequestOptions) super.b(format);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions downsample(@NonNull k strategy) {
        return (GlideRequestOptions) super.b(strategy);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions dontTransform() {
        return (GlideRequestOptions) super.q();
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions optionalCenterInside() {
        return (GlideRequestOptions) super.p();
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions optionalCenterCrop() {
        return (GlideRequestOptions) super.o();
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions centerInside() {
        return (GlideRequestOptions) super.m();
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions circleCrop() {
        return (GlideRequestOptions) super.n();
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions centerCrop() {
        return (GlideRequestOptions) super.l();
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions transform(@NonNull m<Bitmap> transformation) {
        return (GlideRequestOptions) super.b(transformation);
    }

    @SafeVarargs
    @CheckResult
    @NonNull
    public final GlideRequestOptions transforms(@NonNull m<Bitmap>... transformations) {
        return (GlideRequestOptions) super.b(transformations);
    }

    @CheckResult
    @NonNull
    public final GlideRequestOptions apply(@NonNull e other) {
        return (GlideRequestOptions) super.b(other);
    }

    @NonNull
    public final GlideRequestOptions centerInsideOrFit() {
        return (GlideRequestOptions) super.k();
    }

    @NonNull
    public final GlideRequestOptions fitCenterOrCrop() {
        return (GlideRequestOptions) super.j();
    }
}
