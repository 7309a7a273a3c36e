/*
 * RequestManager subclass that makes every request it hands out a GlideRequest and keeps its
 * stored default options a GlideRequestOptions. as() builds a GlideRequest directly. The asBitmap,
 * asDrawable and load overrides only cast the base results to the narrowed types.
 * setRequestOptions converts plain options on the way in, so later GlideRequest setters find the
 * subclass already in place.
 */
package com.qualefen.robotkidmobile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * Request manager that hands out {@link GlideRequest}s and applies {@link GlideRequestOptions}.
 */
public class GlideRequests extends RequestManager {
  /**
   * Takes the same arguments as RequestManager. GlideHelper casts what Glide.with returns to this
   * class, so the manager Glide builds must be of this type.
   */
  public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @Override
  @NonNull
  @CheckResult
  public <ResourceType> GlideRequest<ResourceType> as(
      @NonNull Class<ResourceType> resourceClass) {
    // Every typed request is built here with this manager and its context. The narrowing casts in
    // asBitmap, asDrawable and load only hold if the base class builds its requests through this
    // method.
    return new GlideRequest<>(glide, this, resourceClass, context);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<Bitmap> asBitmap() {
    return (GlideRequest<Bitmap>) super.asBitmap();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<Drawable> asDrawable() {
    return (GlideRequest<Drawable>) super.asDrawable();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<Drawable> load(@Nullable String string) {
    // A null string is passed to the base load unchanged; the result is a Drawable request.
    return (GlideRequest<Drawable>) super.load(string);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<Drawable> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
    return (GlideRequest<Drawable>) super.load(resourceId);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequest<Drawable> load(@Nullable Object model) {
    return (GlideRequest<Drawable>) super.load(model);
  }

  /**
   * Plain options are copied into a new GlideRequestOptions first, so super.setRequestOptions only ever receives
   * this type. That lets the GlideRequest setters take their reuse branch.
   */
  @Override
  protected void setRequestOptions(@NonNull RequestOptions requestOptions) {
    if (requestOptions instanceof GlideRequestOptions) {
      super.setRequestOptions(requestOptions);
    } else {
      super.setRequestOptions(new GlideRequestOptions().apply(requestOptions));
    }
  }
}
