/*
 * View-side base holding its presenter and an optional LoadingHelper overlay. initLoadingHelper
 * needs a presenter already set, since it calls loadData at once and again on each retry.
 * showRetryView and showContentView do nothing before the overlay exists, and onDestroy passes the
 * call on to the presenter.
 */
package com.sdk.orion.ui.baselibrary.base;

import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.view.View;

public abstract class BaseView<P extends BasePresenter> {

    protected P mPresenter;
    private LoadingHelper mLoadingHelper;

    /**
     * 为内容View创建加载遮罩，并开始加载数据
     */
    public void initLoadingHelper(View contentView) {
        // Only the first call builds the overlay and starts loading; later calls do nothing.
        if (mLoadingHelper == null) {
            mLoadingHelper = new LoadingHelper(contentView, new LoadingHelper.OnClickRetryListener() {
                @Override
                public void onClickRetry() {
                    mPresenter.loadData();
                }
            });
            // The LoadingHelper constructor already shows the loading view, so this second call
            // only repeats that state after loadData has started.
            mPresenter.loadData();
            mLoadingHelper.showLoadingView();
        }
    }

    public void showRetryView() {
        if (mLoadingHelper == null) {
            return;
        }
        mLoadingHelper.showRetryView();
    }

    public void showContentView() {
        if (mLoadingHelper == null) {
            return;
        }
        mLoadingHelper.showContentView();
    }

    @CallSuper
    public void setPresenter(P presenter) {
        mPresenter = presenter;
    }

    @NonNull
    public final P getPresenter() {
        return mPresenter;
    }

    @CallSuper
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
