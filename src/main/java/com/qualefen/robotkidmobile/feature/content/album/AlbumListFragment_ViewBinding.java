/*
 * Attaches AlbumListFragment's view fields and its buy-button click handler to views in the
 * inflated layout, and undoes that in unbind. The constructor looks up each required view by id
 * and casts it, failing with a message that names the field if the view is missing. The buy
 * button's view is kept so unbind can detach its listener.
 */
package com.qualefen.robotkidmobile.feature.content.album;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.widget.recyclerview.RobotRecyclerView;

public class AlbumListFragment_ViewBinding implements Unbinder {
    private AlbumListFragment target;

    /**
     * Held only so unbind can remove the click listener that was set on it.
     */
    private View buyButtonView;

    @UiThread
    public AlbumListFragment_ViewBinding(final AlbumListFragment target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RobotRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_buy, "field 'mBuyBt' and method 'onBuyClick'");
        target.mBuyBt = Utils.castView(view, R.id.btn_buy, "field 'mBuyBt'", Button.class);
        buyButtonView = view;
        // ButterKnife's debouncing listener drops clicks that arrive in quick succession before
        // calling onBuyClick, which limits duplicate purchase starts.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onBuyClick();
            }
        });
        target.mTvCost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'mTvCost'", TextView.class);
        target.mMtvAddLesson = Utils.findRequiredView(source, R.id.add_calendar, "field 'mMtvAddLesson'");
        target.mEpisodeText = Utils.findRequiredViewAsType(source, R.id.tv_episode, "field 'mEpisodeText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AlbumListFragment target = this.target;
        // Nulling target first makes a second unbind call fail here instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mBuyBt = null;
        target.mTvCost = null;
        target.mMtvAddLesson = null;
        target.mEpisodeText = null;

        // The listener is removed as well, because it captures target and would keep calling
        // onBuyClick after unbinding.
        buyButtonView.setOnClickListener(null);
        buyButtonView = null;
    }
}
