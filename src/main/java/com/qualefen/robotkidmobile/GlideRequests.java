package com.qualefen.robotkidmobile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.e.e;
import com.bumptech.glide.k;
import com.bumptech.glide.l;
import com.bumptech.glide.manager.h;
import com.bumptech.glide.manager.m;

/**
 * Request manager that hands out {@link GlideRequest}s and applies {@link GlideRequestOptions}.
 */
public class GlideRequests extends l {
  /**
   * Overrides forward to the named methods below, which call super. Changing that direction would
   * recurse.
   */
  @Override
  @CheckResult
  @NonNull
  public k d() {
    return asBitmap();
  }

  @Override
  @CheckResult
  @NonNull
  public k c() {
    return asDrawable();
  }

  @NonNull
  @CheckResult
  @Override
  public k b(@Nullable Object model) {
    return load(model);
  }

  @NonNull
  @CheckResult
  @Override
  public k b(@Nullable String string) {
    return load(string);
  }

  @NonNull
  @CheckResult
  @Override
  public k b(@DrawableRes @Nullable @RawRes Integer resourceId) {
    return load(resourceId);
  }

  @Override
  @NonNull
  @CheckResult
  public k b(@NonNull Class resourceClass) {
    return as(resourceClass);
  }

  public GlideRequests(@NonNull com.bumptech.glide.e_2 glide, @NonNull h lifecycle, @NonNull m treeNode, @NonNull Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @NonNull
  @CheckResult
  public <ResourceType> GlideRequest<ResourceType> as(
      @NonNull Class<ResourceType> resourceClass) {
    // The only place this class creates a request. The GlideRequest casts below throw
    // ClassCastException unless the superclass result has this type.
    return new GlideRequest<>(a, this, resourceClass, b);
  }

  @CheckResult
  @NonNull
  public GlideRequest<Bitmap> asBitmap() {
    return (GlideRequest<Bitmap>) super.d();
  }

  @CheckResult
  @NonNull
  public GlideRequest<Drawable> asDrawable() {
    return (GlideRequest<Drawable>) super.c();
  }

  @CheckResult
  @NonNull
  public GlideRequest<Drawable> load(@Nullable String string) {
    return (GlideRequest<Drawable>) super.b(string);
  }

  @CheckResult
  @NonNull
  public GlideRequest<Drawable> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
    return (GlideRequest<Drawable>) super.b(resourceId);
  }

  @CheckResult
  @NonNull
  public GlideRequest<Drawable> load(@Nullable Object model) {
    return (GlideRequest<Drawable>) super.b(model);
  }

  /**
   * Plain options are copied into a new GlideRequestOptions first, so super.a only ever receives
   * this type. That lets the GlideRequest setters take their reuse branch.
   */
  @Override
  protected void a(@NonNull e requestOptions) {
    if (requestOptions instanceof GlideRequestOptions) {
      super.a(requestOptions);
    } else {
      super.a(new GlideRequestOptions().apply(requestOptions));
    }
  }
}
