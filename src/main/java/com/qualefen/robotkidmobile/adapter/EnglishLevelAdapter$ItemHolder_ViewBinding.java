/*
 * Binds the four views of an English-level item holder to their layout ids and releases them
 * again. The constructor looks up each required view in the source view and assigns it to the
 * holder's fields. unbind clears the stored target and then nulls each field, and a second call
 * throws because no target remains.
 */
package com.qualefen.robotkidmobile.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;

public class EnglishLevelAdapter$ItemHolder_ViewBinding implements Unbinder {
  private EnglishLevelAdapter.ItemHolder target;

  @UiThread
  public EnglishLevelAdapter$ItemHolder_ViewBinding(EnglishLevelAdapter.ItemHolder target,
      View source) {
    this.target = target;

    target.cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'cover'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'subTitle'", TextView.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.cl_root_layout, "field 'mFrameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnglishLevelAdapter.ItemHolder target = this.target;
    // Guards against unbinding twice, after the first call has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cover = null;
    target.title = null;
    target.subTitle = null;
    target.mFrameLayout = null;
  }
}
