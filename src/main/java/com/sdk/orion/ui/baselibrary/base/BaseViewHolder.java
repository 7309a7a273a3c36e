/*
 * Holder base that calls initView from its constructor; subclass field initializers have not run
 * yet at that point. Both onBindView forms do nothing unless overridden, and the presenter is set
 * after construction through setPresenter.
 */
package com.sdk.orion.ui.baselibrary.base;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

public abstract class BaseViewHolder<T, P extends BasePresenter> extends RecyclerView.ViewHolder {

    private P mPresenter;

    protected BaseViewHolder(View itemView) {
        super(itemView);
        initView();
    }

    public abstract void initView();

    public void onBindView(@Nullable T t) {
    }

    public void onBindView(@Nullable T t, List payloads) {
    }

    public final P getPresenter() {
        return mPresenter;
    }

    public void setPresenter(P presenter) {
        mPresenter = presenter;
    }
}
