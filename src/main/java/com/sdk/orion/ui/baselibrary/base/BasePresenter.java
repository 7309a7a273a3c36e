/*
 * Presenter base that registers itself with its view in the constructor, so the view and presenter
 * reference each other from construction on.
 */
package com.sdk.orion.ui.baselibrary.base;

import android.support.annotation.NonNull;

public abstract class BasePresenter<V extends BaseView> {

    protected V mView;

    public BasePresenter(@NonNull V view) {
        view.setPresenter(this);
        mView = view;
    }

    protected final V getView() {
        return mView;
    }

    public abstract void loadData();

    protected abstract void onDestroy();
}
