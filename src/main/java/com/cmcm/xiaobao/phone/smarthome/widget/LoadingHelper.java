/*
 * Shows one of three states in place of a content view: a loading overlay with a frame animation,
 * the content itself, or an error message with a retry action. The constructor inflates the
 * overlay, adds it to the content view's parent as a sibling and starts in the loading state. The
 * show methods then toggle visibility between the content view and the overlay, and between the
 * overlay's loading and error panels. Tapping the retry button or the error text goes back to
 * loading and then calls the retry listener.
 */
package com.cmcm.xiaobao.phone.smarthome.widget;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcm.xiaobao.phone.smarthome.R;
import com.cmcm.xiaobao.phone.smarthome.core.SmartHomeManager;
import com.sdk.orion.ui.baselibrary.utils.AnimationsContainer;

/**
 * 加载等布局切换
 */
public class LoadingHelper {

    /**
     * The inflated overlay that holds both the loading and the error panels, shown whenever the
     * content view is hidden.
     */
    private View helperView;
    private View contentView;

    private LinearLayout loadingLayout;
    private ImageView loadingImage;
    private TextView contentText;

    private LinearLayout errorLayout;
    private TextView errorText;
    private TextView retryButton;

    /**
     * Created on the first call to showLoading and reused for every later start and stop.
     */
    private AnimationsContainer.FramesSequenceAnimation loadingAnimation;
    private OnRetryListener listener;

    public interface OnRetryListener {
        void onRetry();
    }

    /**
     * parentView must already be attached to a FrameLayout, LinearLayout or RelativeLayout parent;
     * any other parent, or none at all, throws IllegalArgumentException.
     */
    public LoadingHelper(Context context, View parentView, OnRetryListener listener) {
        ViewGroup viewGroup = (ViewGroup) parentView.getParent();
        if (!(viewGroup instanceof FrameLayout) && !(viewGroup instanceof LinearLayout) && !(viewGroup instanceof RelativeLayout)) {
            throw new IllegalArgumentException("parentView instance error");
        }
        this.contentView = parentView;
        this.listener = listener;
        initViews(context, viewGroup);
    }

    private void initViews(Context context, ViewGroup viewGroup) {
        // A null root drops the XML root's layout params, so full-size params are set explicitly
        // on the next lines.
        helperView = LayoutInflater.from(context).inflate(R.layout.sh_sdk_loading_helper_layout, null, false);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        helperView.setLayoutParams(layoutParams);

        loadingLayout = helperView.findViewById(R.id.ll_loading);
        loadingImage = helperView.findViewById(R.id.iv_loading);

        errorLayout = helperView.findViewById(R.id.ll_error);
        errorText = helperView.findViewById(R.id.tv_error);
        retryButton = helperView.findViewById(R.id.bt_retry);
        contentText = helperView.findViewById(R.id.loading_helper_content);

        retryButton.setOnClickListener(retryClickListener);
        errorText.setOnClickListener(retryClickListener);

        // In a LinearLayout the overlay goes first and takes the space while the content is GONE;
        // in the other parents it is added last, so it draws on top.
        if (viewGroup instanceof LinearLayout) {
            viewGroup.addView(helperView, 0);
        } else {
            viewGroup.addView(helperView);
        }
        showLoading();
    }

    /**
     * Shared by the retry button and the error text, so tapping either one retries.
     */
    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showLoading();
            if (listener != null) {
                listener.onRetry();
            }
        }
    };

    /**
     * res is a string resource id.
     */
    public void setContentText(int res){
        contentText.setText(res);
    }

    /**
     * 显示加载布局
     */
    public void showLoading() {
        contentView.setVisibility(View.GONE);
        helperView.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        startLoadingAnim(loadingImage);
    }

    /**
     * 显示内容
     */
    public void showContent() {
        contentView.setVisibility(View.VISIBLE);
        helperView.setVisibility(View.GONE);
        stopLoadingAnim();
    }

    /**
     * 显示错误
     * error message
     */
    public void showErrorMessage(int errorString) {
        showError(errorString, 0);
    }

    /**
     * An id of zero or less falls back to a default: the button to error_retry, the text to
     * loading_error when a network is available and to network_not_good otherwise; for example,
     * showError(0, 0) with no active network shows network_not_good.
     */
    public void showError(int errorString, int errorButton) {
        contentView.setVisibility(View.GONE);
        helperView.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.VISIBLE);
        stopLoadingAnim();
        loadingLayout.setVisibility(View.GONE);
        retryButton.setText(errorButton > 0 ? errorButton : R.string.error_retry);
        // The network check uses the context from SmartHomeManager, not the one passed to the
        // constructor.
        errorText.setText(errorString > 0 ? errorString : isNetworkAvailable(SmartHomeManager.getInstance().getContext()) ? R.string.loading_error : R.string.network_not_good);
    }

    /**
     * default error message
     */
    public void showDefaultError() {
        showError(0, 0);
    }

    /**
     * 检测是不是网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connMgr.getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
            return true;
        }
        return false;
    }

    /**
     * The animation is bound to the ImageView from the first call; later calls reuse it whatever
     * iv is.
     */
    private void startLoadingAnim(@NonNull ImageView iv) {
        if (loadingAnimation == null) {
            loadingAnimation = AnimationsContainer.getInstance().createLoadingAnim(iv);
        }
        loadingAnimation.start();
    }

    /**
     * Does nothing when showLoading has not yet run, because the animation is not created until
     * then.
     */
    private void stopLoadingAnim() {
        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }
    }

}
