/*
 * A Glide RequestBuilder whose setters and overrides return GlideRequest, so load, option and
 * listener calls chain without losing this type. Four setters (placeholder, error, override,
 * transform) write into a GlideRequestOptions kept in the inherited requestOptions field. On first
 * use they convert plain RequestOptions into that type. The remaining overrides only delegate to
 * the base class and narrow the returned type. Instances come from GlideRequests.as, since the
 * constructor is package-private.
 */
package com.qualefen.robotkidmobile;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.Transformation;

/**
 * Request builder whose chained calls return this type.
 *
 * @param <TranscodeType> The type of resource that will be delivered for the load.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    @Override
    @CheckResult
    public GlideRequest<TranscodeType> clone() {
        // Delegates to cloneRequest so the copy comes back typed as GlideRequest, with its options
        // and transcode type.
        return cloneRequest();
    }

    /**
     * Package-private, so requests are built by GlideRequests in this package rather than by
     * outside callers.
     */
    GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * If getMutableOptions() already is a GlideRequestOptions, the placeholder is set on it. Otherwise the current
     * requestOptions are copied into a new GlideRequestOptions first, so earlier settings survive and the
     * placeholder is applied on top.
     */
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> placeholder(@DrawableRes int resourceId) {
        if(getMutableOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableOptions()).placeholder(resourceId);
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).placeholder(resourceId);
        }
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> error(@DrawableRes int resourceId) {
        // Uses the same two branches as placeholder. An existing GlideRequestOptions is reused;
        // otherwise the current options are copied into a new one and the error drawable is set on
        // top.
        if(getMutableOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableOptions()).error(resourceId);
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).error(resourceId);
        }
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> override(int width, int height) {
        // Width and height pass unchanged to GlideRequestOptions.override, after the same
        // reuse-or-copy step as placeholder.
        if(getMutableOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableOptions()).override(width, height);
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).override(width, height);
        }
        return this;
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
        // The Bitmap transformation goes through the same reuse-or-copy step, so options set
        // earlier, such as placeholder or override, stay in force.
        if(getMutableOptions() instanceof GlideRequestOptions) {
            requestOptions = ((GlideRequestOptions) getMutableOptions()).transform(transformation);
        } else {
            requestOptions = new GlideRequestOptions().apply(requestOptions).transform(transformation);
        }
        return this;
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> apply(@NonNull RequestOptions requestOptions) {
        // Only narrows the type; the cast relies on the base apply returning this builder.
        return (GlideRequest<TranscodeType>) super.apply(requestOptions);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> listener(@Nullable RequestListener<TranscodeType> requestListener) {
        return (GlideRequest<TranscodeType>) super.listener(requestListener);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> load(@Nullable Object model) {
        // The model, null included, is passed unchanged to the base load; only the returned type
        // changes.
        return (GlideRequest<TranscodeType>) super.load(model);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> load(@Nullable String string) {
        // A null string is passed on as is; the override exists so the chain keeps GlideRequest
        // methods.
        return (GlideRequest<TranscodeType>) super.load(string);
    }

    @Override
    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return (GlideRequest<TranscodeType>) super.load(resourceId);
    }

    @CheckResult
    public GlideRequest<TranscodeType> cloneRequest() {
        // Casts the base clone, which holds as long as the base clone keeps the runtime class of
        // this builder.
        return (GlideRequest<TranscodeType>) super.clone();
    }
}
