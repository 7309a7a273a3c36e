/*
 * Defers a fragment's content loading until its view has been inflated and it is shown to the
 * user, then calls onFirstVisible once per created view. Visibility reaches the shared visible
 * flag from either setUserVisibleHint (pager-style paging) or onHiddenChanged (show and hide
 * transactions). onCreateView and onUserVisible both lead into tryLoad, which checks viewCreated,
 * visible and the pending flag together.
 */
package com.cmcm.xiaobao.phone.smarthome.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cmcm.xiaobao.phone.smarthome.baseui.BaseFragment;

public abstract class AbstractLazyLoadFragment extends BaseFragment {

    private boolean loadPending = true;
    private boolean viewCreated;
    private boolean visible;
    private boolean forceLoad = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        // Set again on each inflation, so a view recreated after onDestroyView loads once more.
        loadPending = true;
        initViews();
        viewCreated = true;
        tryLoad();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            onUserVisible();
        } else {
            onUserInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onUserVisible();
        } else {
            onUserInvisible();
        }
    }

    protected void onUserVisible() {
        this.visible = true;
        tryLoad();
    }

    protected void onUserInvisible() {
        this.visible = false;
    }

    // Loads once the view exists and the fragment is visible to the user
    protected void tryLoad() {
        // visible starts false, so a fragment created off screen skips here until
        // setUserVisibleHint(true) or onHiddenChanged(false) calls tryLoad. Clearing both flags
        // first turns later visibility changes into no-ops for this view.
        if (isViewCreated() && isUserVisible() && (forceLoad || isLoadPending())) {
            forceLoad = false;
            loadPending = false;
            onFirstVisible();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
    }

    @Override
    protected boolean loadOnActivityCreated() {
        return false;
    }

    public boolean isViewCreated() {
        return viewCreated;
    }

    public boolean isLoadPending() {
        return loadPending;
    }

    public boolean isUserVisible() {
        return visible;
    }
}
