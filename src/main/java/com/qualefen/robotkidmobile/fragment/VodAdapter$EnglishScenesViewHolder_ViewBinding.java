/*
 * Connects an EnglishScenesViewHolder to the views in its row layout. The constructor looks up two
 * text views and two EnglishVodView cells by id, stores them in the holder's fields, and sends
 * taps on the title layout to the holder's onViewClicked. unbind undoes this: it clears those
 * fields and detaches the listener, and it works only once per binding instance.
 */
package com.qualefen.robotkidmobile.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.widget.EnglishVodView;

public class VodAdapter$EnglishScenesViewHolder_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which marks this binding as used up.
   */
  private VodAdapter.EnglishScenesViewHolder target;

  /**
   * Kept here because the holder has no field for the title layout, yet unbind must still reach it
   * to remove the listener.
   */
  private View titleLayoutView;

  @UiThread
  public VodAdapter$EnglishScenesViewHolder_ViewBinding(final VodAdapter.EnglishScenesViewHolder target,
      View source) {
    this.target = target;

    View view;
    // The description string is used in the error raised when the id is missing or the view has
    // another type.
    target.mTvEnglishSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_english_sub_title, "field 'mTvEnglishSubTitle'", TextView.class);
    target.mTvEnglishTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTvEnglishTitle'", TextView.class);
    target.mSectionOneItemLayout = Utils.findRequiredViewAsType(source, R.id.section_one_item_layout, "field 'mSectionOneItemLayout'", EnglishVodView.class);
    target.mSectionTwoItemLayout = Utils.findRequiredViewAsType(source, R.id.section_two_item_layout, "field 'mSectionTwoItemLayout'", EnglishVodView.class);
    view = Utils.findRequiredView(source, R.id.ll_english_title_layout, "method 'onViewClicked'");
    titleLayoutView = view;
    // ButterKnife's DebouncingOnClickListener drops repeat clicks that arrive in quick succession,
    // so a double tap opens the screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VodAdapter.EnglishScenesViewHolder target = this.target;
    // A second unbind finds target already null and fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvEnglishSubTitle = null;
    target.mTvEnglishTitle = null;
    target.mSectionOneItemLayout = null;
    target.mSectionTwoItemLayout = null;

    // Removing the listener drops the view's reference to the holder through the click callback.
    titleLayoutView.setOnClickListener(null);
    titleLayoutView = null;
  }
}
