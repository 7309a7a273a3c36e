/*
 * Overlay that puts a loading and error layout into the parent of a content view and switches
 * among three states: the loading animation, an error message with retry, and the content itself.
 * The constructor inflates the layout with the configured theme, adds it to the parent and starts
 * in the loading state. Tapping the retry text or the error text goes back to loading and calls
 * the retry listener. When no message id is given, the error text depends on whether the device
 * reports an available network.
 */
package com.sdk.orion.ui.baselibrary.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.orion.orion.OrionClient;
import com.sdk.orion.ui.baselibrary.R;
import com.sdk.orion.ui.baselibrary.config.OrionResConfig;
import com.sdk.orion.ui.baselibrary.utils.AnimationsContainer;
import com.sdk.orion.ui.baselibrary.utils.AttrUtils;

@Keep
public class LoadingHelper {

    private Context mContext;
    private View mContentView;
    private View mView;

    private LinearLayout mLoadingLayout;
    private LinearLayout mErrorLayout;

    private ImageView mLoadingIv;
    private TextView mErrorTx, mRetryBtn;

    private AnimationsContainer.FramesSequenceAnimation mFramesSequenceAnimation;

    private OnClickRetryListener mListener;

    @Keep
    public interface OnClickRetryListener {
        void onClickRetry();
    }

    public LoadingHelper(View view, OnClickRetryListener listener) {
        this(view.getContext(), view, listener);
    }

    public LoadingHelper(Context context, View contentView, OnClickRetryListener listener) {
        mContext = context;
        // A content view with no parent, or with a parent of another type, fails every check below
        // and reaches the exception.
        final ViewGroup parentView = (ViewGroup) contentView.getParent();

        // 加载布局要插入到内容View的父布局中，只支持这三种父布局
        if (parentView instanceof FrameLayout ||
                parentView instanceof LinearLayout ||
                parentView instanceof RelativeLayout) {
            mContentView = contentView;
            mListener = listener;

            addViews(context, parentView);
        } else {
            throw new IllegalArgumentException("parentView instance error");
        }
    }

    private void addViews(Context context, ViewGroup parentView) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // 使用配置的主题加载布局
        layoutInflater = layoutInflater.cloneInContext(new ContextThemeWrapper(mContext, OrionResConfig.getInstance().getThemeId()));
        // The view is inflated without a parent, so the layout root's own size params are not
        // applied; full-size params are set just below.
        mView = layoutInflater.inflate(R.layout.orion_sdk_loading_layout, null, false);
        // Both -1 values are ViewGroup.LayoutParams.MATCH_PARENT, for width and height.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
        mView.setLayoutParams(layoutParams);

        ((ImageView) mView.findViewById(R.id.iv_error)).setImageDrawable(AttrUtils.getDrawableAttr(mContext, R.attr.orion_sdk_no_net_drawable));

        mLoadingLayout = (LinearLayout) mView.findViewById(R.id.ll_loading);
        mErrorLayout = (LinearLayout) mView.findViewById(R.id.ll_error);

        mLoadingIv = (ImageView) mView.findViewById(R.id.iv_loading);

        mErrorTx = (TextView) mView.findViewById(R.id.tv_error);
        mErrorTx.setTypeface(mErrorTx.getTypeface(), Typeface.BOLD);
        mErrorTx.setTextColor(Color.BLACK);

        mRetryBtn = (TextView) mView.findViewById(R.id.bt_retry);
        mRetryBtn.setOnClickListener(mRetryListener);
        mErrorTx.setOnClickListener(mRetryListener);

        // In a LinearLayout the overlay goes at index 0, ahead of the content, which is hidden
        // while it shows; other parents append it, drawing it above the content.
        if (parentView instanceof LinearLayout) {
            parentView.addView(mView, 0);
        } else {
            parentView.addView(mView);
        }
        // The helper begins in the loading state as soon as it is built.
        showLoadingView();
    }

    public void showLoadingView() {
        mContentView.setVisibility(View.GONE);
        mView.setVisibility(View.VISIBLE);

        // The frame animation is created on the first call and restarted on later calls.
        startLoadingAnim(mLoadingIv);

        mErrorLayout.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(View.VISIBLE);
    }

    public void showContentView() {
        stopLoadingAnim();
        mContentView.setVisibility(View.VISIBLE);
        mView.setVisibility(View.GONE);
    }

    /**
     * As a field initializer this runs before the constructor body, so the listener exists when
     * addViews attaches it.
     */
    private View.OnClickListener mRetryListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            showLoadingView();
            if (mListener != null) {
                mListener.onClickRetry();
            }
        }
    };

    /**
     * @param msgId ：错误描述信息
     * @param btnId ：重试的按钮文字
     */
    public void showRetryView(int msgId, int btnId) {
        mContentView.setVisibility(View.GONE);
        mView.setVisibility(View.VISIBLE);

        mErrorLayout.setVisibility(View.VISIBLE);
        mLoadingLayout.setVisibility(View.GONE);
        stopLoadingAnim();

        // An id of zero or less picks the default retry text, so showRetryView(0, 0) gives the
        // default button label.
        mRetryBtn.setText(btnId <= 0 ? R.string.orion_sdk_error_retry : btnId);

        // With msgId 0, the text is the loading-error string when a network is available and the
        // network-not-good string otherwise; the check uses OrionClient's context, not mContext.
        mErrorTx.setText(msgId <= 0 ? (isNetAvailable(OrionClient.getOrionContext()) ? R.string.orion_sdk_loading_error : R.string.orion_sdk_network_not_good)
                : msgId);
    }

    public void showRetryView() {
        showRetryView(0, 0);
    }

    private void startLoadingAnim(@NonNull ImageView imageView) {
        // The animation is built once, for the first image view passed in, and reused after that.
        if (mFramesSequenceAnimation == null) {
            mFramesSequenceAnimation = AnimationsContainer.getInstance().createLoadingAnim(imageView);
        }
        mFramesSequenceAnimation.start();
    }

    private void stopLoadingAnim() {
        // Stopping before any start does nothing.
        if (mFramesSequenceAnimation != null) {
            mFramesSequenceAnimation.stop();
        }
    }

    public static boolean isNetAvailable(Context context) {
        ConnectivityManager con = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as no network.
        if (con == null) {
            return false;
        }
        NetworkInfo networkInfo = con.getActiveNetworkInfo();
        // No active network, or one that is not available, gives false.
        return networkInfo != null && networkInfo.isAvailable();
    }
}
