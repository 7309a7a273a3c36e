/*
 * Most of the overridden SDK hooks forward to one method of this class that has an empty or
 * default body, so subclasses override those methods instead. The loading helpers do nothing until
 * attachLoading has created the overlay.
 */
package com.cmcm.xiaobao.phone.smarthome.baseui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import com.cmcm.xiaobao.phone.smarthome.widget.LoadingHelper;

/**
 * Base of the smart-home screens, on the SDK's BaseFragment so that the SDK's
 * ContainsFragmentActivity and skill register can host it. Subclasses bind their views in
 * initViews, read their arguments (the host intent's extras) in onReadArguments and load in
 * onFirstVisible; the host's right text runs onLazyLoad.
 */
public abstract class BaseFragment extends com.sdk.orion.ui.baselibrary.fragment.BaseFragment {

    protected View rootView;
    /**
     * Set in onAttach, and used as the overlay's context and for the title bar check.
     */
    protected Activity activity;
    /**
     * Null until attachLoading or attachLoadingToId runs, and each loading method checks for that.
     */
    protected LoadingHelper loadingOverlay;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    protected void initArguments(Bundle arguments) {
        onReadArguments(arguments);
    }

    protected void onReadArguments(Bundle arguments) {
    }

    @Override
    protected void initView() {
        // rootView must be set before initViews runs, since findView and attachLoadingToId read
        // it.
        rootView = mContentView;
        initViews();
    }

    protected abstract void initViews();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Acts only when the subclass opts in and the host is the SDK's ContainsFragmentActivity:
        // the title bar then turns white with black text, and otherwise the host keeps its own
        // colors.
        if (usesWhiteTopBar() && activity instanceof com.sdk.orion.ui.baselibrary.activity.ContainsFragmentActivity) {
            ((com.sdk.orion.ui.baselibrary.activity.ContainsFragmentActivity) activity).setTitleBarBackgroundColor("#FFFFFF");
            ((com.sdk.orion.ui.baselibrary.activity.ContainsFragmentActivity) activity).setTitleTextColor(Color.BLACK);
        }
    }

    /**
     * The SDK's first load; lazy subclasses return false from loadOnActivityCreated.
     */
    @Override
    protected void loadData(boolean useCache) {
        // With the default of true, onFirstVisible runs on the SDK's first load; useCache is
        // ignored.
        if (loadOnActivityCreated()) {
            onFirstVisible();
        }
    }

    protected boolean loadOnActivityCreated() {
        return true;
    }

    protected void onFirstVisible() {
    }

    protected boolean usesWhiteTopBar() {
        return false;
    }

    /**
     * The host's right text (setActivityRightText, setRightTextRes).
     */
    @Override
    public void clickRightBtn() {
        // The default onLazyLoad is empty, so the right text does nothing unless a subclass
        // overrides it.
        onLazyLoad();
    }

    public void onLazyLoad() {
    }

    protected void setActivityRightText(int resId) {
        setRightBtnText(resId);
    }

    @Override
    public boolean onBackPress() {
        // Each back hook returns the answer of its own subclass method, which is false by default.
        return interceptBack();
    }

    @Override
    public boolean handleClickBack() {
        return isBackIntercepted();
    }

    public boolean interceptBack() {
        return false;
    }

    public boolean isBackIntercepted() {
        return false;
    }

    @Override
    public int getMiniPlayerBottomMargin() {
        return getPlayerBottomMargin();
    }

    public int getPlayerBottomMargin() {
        // Calls the SDK's implementation through super, so overriding getPlayerBottomMargin
        // changes the margin without recursing into getMiniPlayerBottomMargin.
        return super.getMiniPlayerBottomMargin();
    }

    @Override
    protected void handleMessage(Message msg) {
        onMessageReceived(msg);
    }

    protected void onMessageReceived(Message msg) {
    }

    public <T extends View> T findView(int id) {
        // Returns null for an id that is not in the layout, and throws if called before initView
        // has set rootView.
        return rootView.findViewById(id);
    }

    protected String getEditString(EditText editText) {
        return getEditTextString(editText);
    }

    protected boolean isEditEmpty(EditText editText) {
        return isEditTextEmpty(editText);
    }

    public void showToastRes(int resId) {
        showToast(resId);
    }

    /**
     * Covers view with the loading overlay; a retry loads again through onFirstVisible.
     */
    protected void attachLoading(View view) {
        // A second call replaces the overlay, and the earlier helper is no longer referenced here.
        loadingOverlay = new LoadingHelper(activity, view, new LoadingHelper.OnRetryListener() {
            @Override
            public void onRetry() {
                // A retry reruns onFirstVisible directly, even when loadOnActivityCreated returns
                // false.
                onFirstVisible();
            }
        });
    }

    protected void attachLoadingToId(int id) {
        attachLoading(findView(id));
    }

    protected void showLoading() {
        if (loadingOverlay != null) {
            loadingOverlay.showLoading();
        }
    }

    protected void showLoadingState(int textRes) {
        if (loadingOverlay != null) {
            // Sets the text only and does not call showLoading.
            loadingOverlay.setContentText(textRes);
        }
    }

    /**
     * Shows the content once loaded.
     */
    protected void cancelLoading() {
        if (loadingOverlay != null) {
            loadingOverlay.showContent();
        }
    }

    /**
     * Ends loading without content: the error view with its retry button.
     */
    protected void hideLoading() {
        if (loadingOverlay != null) {
            loadingOverlay.showDefaultError();
        }
    }

    protected void updateLoadingProgress(int errorRes) {
        if (loadingOverlay != null) {
            // Passes errorRes to the overlay as an error message, not as a progress value.
            loadingOverlay.showErrorMessage(errorRes);
        }
    }
}
