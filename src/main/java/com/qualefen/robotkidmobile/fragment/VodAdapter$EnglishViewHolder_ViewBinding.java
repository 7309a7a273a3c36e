/*
 * Connects an EnglishViewHolder to the views in its row layout. The constructor looks up the
 * subtitle and three EnglishVodView cells by id, stores them in the holder's fields, and sends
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

public class VodAdapter$EnglishViewHolder_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which marks this binding as used up.
   */
  private VodAdapter.EnglishViewHolder target;

  /**
   * Kept here because the holder has no field for the title layout, yet unbind must still reach it
   * to remove the listener.
   */
  private View titleLayoutView;

  @UiThread
  public VodAdapter$EnglishViewHolder_ViewBinding(final VodAdapter.EnglishViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails with a message naming the field when the id is missing or the view has
    // another type.
    target.mTvEnglishSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_english_sub_title, "field 'mTvEnglishSubTitle'", TextView.class);
    target.mSectionOneItemLayout = Utils.findRequiredViewAsType(source, R.id.section_one_item_layout, "field 'mSectionOneItemLayout'", EnglishVodView.class);
    target.mSectionTwoItemLayout = Utils.findRequiredViewAsType(source, R.id.section_two_item_layout, "field 'mSectionTwoItemLayout'", EnglishVodView.class);
    target.mSectionThreeItemLayout = Utils.findRequiredViewAsType(source, R.id.section_three_item_layout, "field 'mSectionThreeItemLayout'", EnglishVodView.class);
    view = Utils.findRequiredView(source, R.id.ll_english_title_layout, "method 'onViewClicked'");
    titleLayoutView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a double tap
    // opens the level screen only once.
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
    VodAdapter.EnglishViewHolder target = this.target;
    // Calling unbind twice fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvEnglishSubTitle = null;
    target.mSectionOneItemLayout = null;
    target.mSectionTwoItemLayout = null;
    target.mSectionThreeItemLayout = null;

    // Removing the listener drops the view's reference to the holder through the click callback.
    titleLayoutView.setOnClickListener(null);
    titleLayoutView = null;
  }
}
