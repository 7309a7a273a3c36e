package com.qualefen.robotkidmobile;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.e.d;
import com.bumptech.glide.e.e;
import com.bumptech.glide.k;
import com.bumptech.glide.l;
import com.bumptech.glide.load.m;

/**
 * Request builder whose chained calls return this type.
 *
 * @param <TranscodeType> The type of resource that will be delivered for the load.
 */
public class GlideRequest<TranscodeType> extends k<TranscodeType> implements Cloneable {
    /**
     * Same forwarding rule as in the options class: overrides call the named methods, and those
     * call super, never the override.
     */
    @NonNull
    @CheckResult
    @Override
    public k<TranscodeType> b(@Nullable Object url) {
        return load(url);
    }

    @NonNull
    @CheckResult
    @Override
    public k<TranscodeType> b(@Nullable String string) {
        return load(string);
    }

    @NonNull
    @CheckResult
    @Override
    public k<TranscodeType> b(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return load(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    public k<TranscodeType> b(@NonNull e requestOptions) {
        return apply(requestOptions);
    }

    @Override
    @CheckResult
    public k<TranscodeType> b() {
        return cloneRequest();
    }

    @NonNull
    @CheckResult
    @Override
    public k<TranscodeType> b(@Nullable d<TranscodeType> requestListener) {
        return listener(requestListener);
    }

    /**
     * Clones through cloneRequest, so the copy comes back as a GlideRequest.
     */
    @Override
    @CheckResult
    public Object clone() throws CloneNotSupportedException {
        return cloneRequest();
    }

    /**
     * Package-private; GlideRequests.as is where these are built.
     */
    GlideRequest(@NonNull com.bumptech.glide.e_2 glide, @NonNull l requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * If c() already is a GlideRequestOptions, the placeholder is set on it. Otherwise the current
     * b is copied into a new GlideRequestOptions first, so earlier settings survive and the
     * placeholder is applied on top.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> placeholder(@DrawableRes int resourceId) {
        if(c() instanceof GlideRequestOptions) {
            b = ((GlideRequestOptions) c()).placeholder(resourceId);
        } else {
            b = new GlideRequestOptions().apply(b).placeholder(resourceId);
        }
        return this;
    }

    /**
     * Same reuse-or-wrap step as placeholder, so the error drawable does not drop earlier options.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> error(@DrawableRes int resourceId) {
        if(c() instanceof GlideRequestOptions) {
            b = ((GlideRequestOptions) c()).error(resourceId);
        } else {
            b = new GlideRequestOptions().apply(b).error(resourceId);
        }
        return this;
    }

    /**
     * Same reuse-or-wrap step. Width and height are passed to the superclass as given, with no
     * check here.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> override(int width, int height) {
        if(c() instanceof GlideRequestOptions) {
            b = ((GlideRequestOptions) c()).override(width, height);
        } else {
            b = new GlideRequestOptions().apply(b).override(width, height);
        }
        return this;
    }

    /**
     * Same reuse-or-wrap step, applied with the bitmap transformation.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> transform(@NonNull m<Bitmap> transformation) {
        if(c() instanceof GlideRequestOptions) {
            b = ((GlideRequestOptions) c()).transform(transformation);
        } else {
            b = new GlideRequestOptions().apply(b).transform(transformation);
        }
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> apply(@NonNull e requestOptions) {
        // The casts here depend on super returning this request, or a request of the same class.
        return (GlideRequest<TranscodeType>) super.b(requestOptions);
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> listener(@Nullable d<TranscodeType> requestListener) {
        return (GlideRequest<TranscodeType>) super.b(requestListener);
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> load(@Nullable Object model) {
        return (GlideRequest<TranscodeType>) super.b(model);
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> load(@Nullable String string) {
        return (GlideRequest<TranscodeType>) super.b(string);
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return (GlideRequest<TranscodeType>) super.b(resourceId);
    }

    @CheckResult
    public GlideRequest<TranscodeType> cloneRequest() {
        return (GlideRequest<TranscodeType>) super.b();
    }
}
