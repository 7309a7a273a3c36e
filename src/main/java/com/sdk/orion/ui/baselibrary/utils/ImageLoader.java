/*
 * Each method builds one Glide request that loads a model, such as a URL or a resource id, into
 * the view. A method may add options from round or blurRound, a placeholder or error drawable, and
 * the failure listener. Radii are given in dp and turned into pixels with DensityUtil using the
 * view's context. The listener variants report failures only, and Glide still shows any
 * placeholder or error drawable itself.
 */
package com.sdk.orion.ui.baselibrary.utils;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * Loads the SDK's images (a URL or a resource id) into image views with Glide: plain, round
 * cornered (radius in dp), circular or blurred.
 */
public class ImageLoader {

    /** Blur radius of loadBlueRoundImage. */
    private static final int BLUR_RADIUS = 25;

    /**
     * Called once for each failed load; successful loads are not reported.
     */
    public interface OnLoadListener {
        void onError();
    }

    public static void loadImage(Object model, ImageView view) {
        Glide.with(view).load(model).into(view);
    }

    /**
     * The same drawable serves as both placeholder and error image.
     */
    public static void loadImage(Object model, int placeholder, ImageView view) {
        Glide.with(view).load(model)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                .into(view);
    }

    public static void pushImage(Object model, ImageView view) {
        // dontAnimate skips Glide's transition, so the new image replaces the old one at once.
        Glide.with(view).load(model).apply(new RequestOptions().dontAnimate()).into(view);
    }

    public static void loadBitmapImage(Object model, ImageView view) {
        // asBitmap decodes to a single Bitmap, so an animated GIF shows only its first frame.
        Glide.with(view).asBitmap().load(model).into(view);
    }

    public static void loadRoundImage(Object model, ImageView view) {
        // With no radius given, the corners are rounded by 5 dp.
        loadRoundImage(model, 5, view);
    }

    public static void loadRoundImage(Object model, int radiusDp, ImageView view) {
        Glide.with(view).load(model).apply(round(view, radiusDp)).into(view);
    }

    public static void loadRoundImage(Object model, int radiusDp, ImageView view, OnLoadListener listener) {
        Glide.with(view).load(model).apply(round(view, radiusDp)).listener(failure(listener)).into(view);
    }

    public static void loadRoundImage(Object model, int placeholder, int radiusDp, ImageView view) {
        Glide.with(view).load(model)
                .apply(round(view, radiusDp).placeholder(placeholder).error(placeholder))
                .into(view);
    }

    public static void loadRoundImage(Object model, int placeholder, int radiusDp, ImageView view, OnLoadListener listener) {
        // Unlike the overload above, this one sets no error drawable; a failure reaches the
        // listener instead.
        Glide.with(view).load(model)
                .apply(round(view, radiusDp).placeholder(placeholder))
                .listener(failure(listener))
                .into(view);
    }

    public static void loadCenterCropRoundImage(Object model, int radiusDp, ImageView view) {
        // The image is cropped to the view's shape first and its corners rounded afterwards, so
        // the rounding falls on the visible edges.
        Glide.with(view).load(model)
                .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(),
                        new RoundedCorners(DensityUtil.dip2px(view.getContext(), radiusDp)))))
                .into(view);
    }

    public static void loadCircleImage(Object model, ImageView view) {
        Glide.with(view).load(model).apply(RequestOptions.circleCropTransform()).into(view);
    }

    public static void loadCircleImage(Object model, int placeholder, ImageView view) {
        Glide.with(view).load(model)
                .apply(RequestOptions.circleCropTransform().placeholder(placeholder).error(placeholder))
                .into(view);
    }

    public static void loadCircleImage(Object model, ImageView view, OnLoadListener listener) {
        Glide.with(view).load(model).apply(RequestOptions.circleCropTransform()).listener(failure(listener)).into(view);
    }

    /**
     * Blurred, round cornered image of width x height pixels.
     */
    public static void loadBlueRoundImage(Object model, int width, int height, int radiusDp, int placeholder,
                                          ImageView view, OnLoadListener listener) {
        Glide.with(view).load(model)
                .apply(blurRound(view, width, height, radiusDp).placeholder(placeholder))
                .listener(failure(listener))
                .into(view);
    }

    public static void loadBlueRoundImage(Object model, int placeholder, int width, int height, int radiusDp, int error,
                                          ImageView view) {
        Glide.with(view).load(model)
                .apply(blurRound(view, width, height, radiusDp).placeholder(placeholder).error(error))
                .into(view);
    }

    private static RequestOptions round(ImageView view, int radiusDp) {
        // RoundedCorners rejects a radius below 1, so 0 dp, which becomes (int)(0 + 0.5) = 0 px,
        // is raised to 1 px.
        return RequestOptions.bitmapTransform(new RoundedCorners(Math.max(1, DensityUtil.dip2px(view.getContext(), radiusDp))));
    }

    private static RequestOptions blurRound(ImageView view, int width, int height, int radiusDp) {
        // The steps run in order: crop, then blur, then round. Rounding last keeps the corner
        // edges sharp; rounding before the blur would smear them. override makes Glide produce
        // exactly width x height pixels instead of fitting the view.
        return RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(),
                new BlurTransformation(BLUR_RADIUS),
                new RoundedCorners(Math.max(1, DensityUtil.dip2px(view.getContext(), radiusDp)))))
                .override(width, height);
    }

    private static RequestListener<Drawable> failure(final OnLoadListener listener) {
        return new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (listener != null) {
                    listener.onError();
                }
                // Returning false lets Glide go on and show the error drawable, if one is set,
                // after the listener has been told.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Returning false lets Glide put the drawable into the view as usual.
                return false;
            }
        };
    }
}
