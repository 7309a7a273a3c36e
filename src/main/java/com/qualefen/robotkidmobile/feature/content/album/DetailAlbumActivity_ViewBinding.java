/*
 * Binds DetailAlbumActivity's views and click handlers. The constructor looks up each required
 * view in the source view, failing with the quoted field name if a view is missing or has the
 * wrong type. It wires the add-lesson, buy and back views to debounced listeners that call the
 * activity. unbind reverses this once, clearing the target's view fields and the three listeners,
 * and a second call throws.
 */
package com.qualefen.robotkidmobile.feature.content.album;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.widget.FontIconView;
import com.qualefen.robotkidmobile.widget.recyclerview.RobotRecyclerView;

public class DetailAlbumActivity_ViewBinding implements Unbinder {

    @UiThread
    public DetailAlbumActivity_ViewBinding(final DetailAlbumActivity target, View source) {
        this.target = target;
        View view;
        target.mTitleBar = Utils.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleText'", TextView.class);
        target.mCoverImage = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mCoverImage'", ImageView.class);
        target.mEpisodeText = Utils
                .findRequiredViewAsType(source, R.id.tv_episode, "field 'mEpisodeText'", TextView.class);
        target.mBackgroundImage = Utils
                .findRequiredViewAsType(source, R.id.iv_background, "field 'mBackgroundImage'",
                        ImageView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'",
                RobotRecyclerView.class);
        target.mTvDetailsText = Utils
                .findRequiredViewAsType(source, R.id.tv_details_text, "field 'mTvDetailsText'", TextView.class);
        target.mDetailsBarLayout = Utils.findRequiredViewAsType(source, R.id.abl_details_layout, "field "
                + "'mDetailsBarLayout'", AppBarLayout.class);
        // This view backs both a field and a click method, so one lookup is cast for the field and
        // also kept for unbinding.
        view = Utils.findRequiredView(source, R.id.mtv_add_lesson, "field 'mMtvAddLesson' and "
                + "method 'onViewClicked'");
        target.mMtvAddLesson = Utils.castView(view, R.id.mtv_add_lesson, "field 'mMtvAddLesson'", FontIconView.class);
        mtvLessonView = view;
        // The debouncing listener drops repeat clicks that arrive before the previous click's
        // reset has run on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_buy, "field 'mBtnBuy' and method"
                + " 'onBuyClick'");
        target.mBtnBuy = Utils.castView(view, R.id.btn_buy, "field 'mBtnBuy'", Button.class);
        buyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBuyClick();
            }
        });
        target.mTvCost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'mTvCost'", TextView.class);
        // Back has a click method but no field, so its view is kept only so unbind can remove the
        // listener.
        view = Utils.findRequiredView(source, R.id.back, "method 'back'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        DetailAlbumActivity target = this.target;
        // Clearing the target first makes any later unbind call fail here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTitleBar = null;
        target.mTitleText = null;
        target.mCoverImage = null;
        target.mEpisodeText = null;
        target.mBackgroundImage = null;
        target.mRecyclerView = null;
        target.mTvDetailsText = null;
        target.mDetailsBarLayout = null;
        target.mMtvAddLesson = null;
        target.mBtnBuy = null;
        target.mTvCost = null;

        // Removing the listeners drops the views' references to the activity, which the anonymous
        // listeners captured.
        mtvLessonView.setOnClickListener(null);
        mtvLessonView = null;
        buyView.setOnClickListener(null);
        buyView = null;
        backView.setOnClickListener(null);
        backView = null;
    }

    /**
     * Set in the constructor and cleared by unbind, which uses it to detect a repeat call.
     */
    private DetailAlbumActivity target;
    private View mtvLessonView;
    private View buyView;
    private View backView;
}
