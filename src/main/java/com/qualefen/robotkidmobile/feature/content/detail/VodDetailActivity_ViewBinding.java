/*
 * Wires VodDetailActivity's annotated fields and click methods to views found under a source view,
 * and undoes that wiring in unbind. The constructor looks up each required view by id, casting it
 * to the field's type. It also sets debouncing click listeners that call play and back. The two
 * clicked views are kept so unbind can clear their listeners. unbind clears target first, so a
 * second call throws.
 */
package com.qualefen.robotkidmobile.feature.content.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualefen.robotkidmobile.R;

public class VodDetailActivity_ViewBinding implements Unbinder {
    private VodDetailActivity target;

    private View playView;
    private View backView;

    @UiThread
    public VodDetailActivity_ViewBinding(final VodDetailActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a wrong view type makes the lookup fail, and the quoted description
        // names the field in that error.
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleText'", TextView.class);
        target.mCoverImage = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mCoverImage'", ImageView.class);
        target.mDescText = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mDescText'", TextView.class);
        target.mVodDetailRootBg = Utils.findRequiredViewAsType(source, R.id.vod_detail_root_bg, "field 'mVodDetailRootBg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_play, "method 'play'");
        playView = view;
        // The debouncing listener ignores rapid repeated clicks, so a quick double tap does not
        // call play twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.play();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_back, "method 'back'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VodDetailActivity target = this.target;
        // The null target marks bindings already cleared, which turns a repeated unbind into an
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleText = null;
        target.mCoverImage = null;
        target.mDescText = null;
        target.mVodDetailRootBg = null;

        // Listeners are removed so the views stop calling into the activity after unbinding.
        playView.setOnClickListener(null);
        playView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
