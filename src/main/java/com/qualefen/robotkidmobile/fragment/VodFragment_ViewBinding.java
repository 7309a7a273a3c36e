/*
 * Connects a VodFragment to its inflated layout. The constructor looks up every required view in
 * source, assigns each to the matching fragment field, and routes debounced clicks on the English
 * title row to onViewClicked. unbind reverses this, nulling every field and the click listener,
 * and may run only once per binding. Each lookup throws when its id is missing from the layout,
 * using the quoted text to name the field in the error.
 */
package com.qualefen.robotkidmobile.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.widget.EnglishVodView;
import com.qualefen.robotkidmobile.widget.banner.BannerView;
import com.qualefen.robotkidmobile.widget.banner.ScrollableViewPager;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class VodFragment_ViewBinding implements Unbinder {
    private VodFragment target;

    /**
     * Kept only so unbind can remove the listener set in the constructor.
     */
    private View englishTitleLayoutView;

    @UiThread
    public VodFragment_ViewBinding(final VodFragment target, View source) {
        this.target = target;

        View view;
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
        target.mShadowView = Utils.findRequiredView(source, R.id.shadow, "field 'mShadowView'");
        target.mBannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'mBannerView'", BannerView.class);
        target.mViewPageMenu = Utils.findRequiredViewAsType(source, R.id.view_page_menu, "field 'mViewPageMenu'", ScrollableViewPager.class);
        target.mTvMenuTitle = Utils.findRequiredViewAsType(source, R.id.tv_menu_title, "field 'mTvMenuTitle'", TextView.class);
        target.mRlvSectionContextList = Utils.findRequiredViewAsType(source, R.id.rlv_section_context_list, "field 'mRlvSectionContextList'", RecyclerView.class);
        target.mTvEnglishSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_english_sub_title, "field 'mTvEnglishSubTitle'", TextView.class);
        // The title row is both a field and a click target, so it is looked up once as a plain
        // View, then cast for the field and kept in englishTitleLayoutView for unbind.
        view = Utils.findRequiredView(source, R.id.ll_english_title_layout, "field 'mLlEnglishTitleLayout' and method 'onViewClicked'");
        target.mLlEnglishTitleLayout = Utils.castView(view, R.id.ll_english_title_layout, "field 'mLlEnglishTitleLayout'", LinearLayout.class);
        englishTitleLayoutView = view;
        // DebouncingOnClickListener drops further taps that arrive before the current one is
        // handled, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mSectionOneItemLayout = Utils.findRequiredViewAsType(source, R.id.section_one_item_layout, "field 'mSectionOneItemLayout'", EnglishVodView.class);
        target.mSectionTwoItemLayout = Utils.findRequiredViewAsType(source, R.id.section_two_item_layout, "field 'mSectionTwoItemLayout'", EnglishVodView.class);
        target.mSectionThreeItemLayout = Utils.findRequiredViewAsType(source, R.id.section_three_item_layout, "field 'mSectionThreeItemLayout'", EnglishVodView.class);
        target.mStoreHousePtrFrame = Utils.findRequiredViewAsType(source, R.id.store_house_ptr_frame, "field 'mStoreHousePtrFrame'", PtrFrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VodFragment target = this.target;
        // Clearing target first makes a second unbind throw instead of touching the fragment
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the fragment's bound fields are null, and code that runs later,
        // such as VodFragment's delayed refresh retry, sees null here.
        target.mScrollView = null;
        target.mShadowView = null;
        target.mBannerView = null;
        target.mViewPageMenu = null;
        target.mTvMenuTitle = null;
        target.mRlvSectionContextList = null;
        target.mTvEnglishSubTitle = null;
        target.mLlEnglishTitleLayout = null;
        target.mSectionOneItemLayout = null;
        target.mSectionTwoItemLayout = null;
        target.mSectionThreeItemLayout = null;
        target.mStoreHousePtrFrame = null;

        englishTitleLayoutView.setOnClickListener(null);
        englishTitleLayoutView = null;
    }
}
