/*
 * Base fragment that wraps each subclass layout in a shared frame holding a loading image, and
 * shows or hides that image with a loading animation. onCreateView builds the frame, appends the
 * subclass layout, binds views and creates the animation, so showLoading and hideLoading can only
 * be called after it has run.
 */
package com.qualefen.robotkidmobile.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.util.AnimationUtil;

public abstract class BaseFragment extends com.qualefen.common.base.BaseFragment {

    @BindView(R.id.iv_loading)
    ImageView mLoadingView;
    private AnimationSet loadingAnimation;

    @SuppressWarnings("ConstantConditions")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The frame is inflated without a parent and then cast to ViewGroup below, so the root of
        // fragment_base must be a ViewGroup.
        View view = inflater.inflate(R.layout.fragment_base, null, false);
        //noinspection ConstantConditions
        inflater.inflate(getLayoutId(), (ViewGroup) view, true);
        // Binding covers both the frame's iv_loading and the views from the subclass layout.
        ButterKnife.bind(this, view);
        loadingAnimation = AnimationUtil.createLoadingAnimation();
        return view;
    }

    protected abstract int getLayoutId();

    public void showLoading() {
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.startAnimation(loadingAnimation);
    }

    public void hideLoading() {
        mLoadingView.clearAnimation();
        mLoadingView.setVisibility(View.GONE);
    }

}
