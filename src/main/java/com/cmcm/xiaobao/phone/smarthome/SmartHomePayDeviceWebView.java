/*
 * Fragment that shows a web page inside a WebView, under a loading/error overlay. The page address
 * arrives as the "webUrl" extra of the hosting activity's intent, which startDeviceList builds
 * through ContainsFragmentActivity. initViews wires the views, shows the loading state, installs
 * the WebViewClient and WebChromeClient, then loads the URL. Client callbacks drive the overlay: a
 * page start shows loading, and a finish shows content unless an SSL or load error has set
 * hasError. The retry button clears hasError and reloads; a usable page title is copied into the
 * activity's title view.
 */
package com.cmcm.xiaobao.phone.smarthome;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.syratro.network.NetworkStatus;
import com.cmcm.xiaobao.phone.smarthome.baseui.BaseFragment;
import com.cmcm.xiaobao.phone.smarthome.baseui.ContainsFragmentActivity;
import com.sdk.orion.ui.baselibrary.BaseApp;
import com.sdk.orion.ui.baselibrary.utils.AnimationsContainer;
import com.sdk.orion.ui.baselibrary.utils.NetUtil;
import com.sdk.orion.utils.GrabLogUtils;

/**
 * 购买设备的web页面
 */

public class SmartHomePayDeviceWebView extends BaseFragment {

    private WebView webView;
    private ViewAnimator animator;
    private FrameLayout errorLoading;
    private LinearLayout errorLayout;
    private LinearLayout loadingLayout;
    private ImageView loadingImage;
    private TextView retryButton;
    private AnimationsContainer.FramesSequenceAnimation loadingAnim;

    /**
     * Used for the first load and for every retry; replaced by the "webUrl" extra when the intent
     * has extras.
     */
    private String url = "";
    private String title = "";
    private Bundle arguments;
    /**
     * Updated only in shouldOverrideUrlLoading, so it holds the last followed link rather than the
     * first URL; read only by error logging.
     */
    private String currentUrl="";//当前webView的url

    /**
     * Set by SSL and load errors so that the onPageFinished that still follows keeps the error
     * overlay; only the retry button clears it.
     */
    private boolean hasError=false;

    @Keep
    public static void startDeviceList(Context context,String url) {
        Intent intent = ContainsFragmentActivity.createIntent(context, SmartHomePayDeviceWebView.class, "");
        intent.putExtra("webUrl",url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.orion_sdk_smart_home_device_pay_webview;
    }

    /**
     * Starts the frame animation and shows the overlay in its loading layout; called once from
     * initViews, before the URL is read, so the blank WebView is covered.
     */
    private void hasContainerActivity() {
        startLoadingAnim(loadingImage);
        animator.setVisibility(View.VISIBLE);
        errorLoading.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    private void showPageLoading() {
        startLoadingAnim(loadingImage);
        animator.setVisibility(View.VISIBLE);
        errorLoading.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Error state: the animator is hidden, the overlay shows the retry layout instead of the
     * loading one, and the animation stops.
     */
    private void showError(){
        stopLoadingAnim();
        animator.setVisibility(View.GONE);
        errorLoading.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Content state: the errorLoading frame is hidden and the animation is stopped, exposing the
     * WebView.
     */
    private void showContent() {
        stopLoadingAnim();
        animator.setVisibility(View.VISIBLE);
        errorLoading.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initViews() {
        webView = (WebView) findView(R.id.device_web_view);
        animator = (ViewAnimator) findView(R.id.animator);
        errorLoading = (FrameLayout) findView(R.id.error_loading);
        errorLayout = (LinearLayout) findView(R.id.ll_error);
        loadingLayout = (LinearLayout) findView(R.id.ll_loading);
        loadingImage = (ImageView) findView(R.id.iv_loading);
        retryButton = (TextView) findView(R.id.bt_retry);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared before reloading so the next onPageFinished can switch to content;
                // onPageStarted shows loading again meanwhile.
                hasError = false;
                webView.loadUrl(url);
            }
        });
        hasContainerActivity();
        Intent intent=getActivity().getIntent();
        if (intent!=null){
            arguments = intent.getExtras();
            if (arguments != null) {
                // Bundle.getString returns null when the extra is absent.
                url = arguments.getString("webUrl");
            }
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        WebViewClient webViewClient = new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Records the link, then returns the default decision, so the WebView itself keeps
                // loading it.
                currentUrl=url;
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling refuses the page with the certificate problem; the flag stops
                // onPageFinished from hiding the error overlay.
                handler.cancel();
                showError();
                hasError = true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showPageLoading();
                GrabLogUtils.write("SmartHomePayDeviceWebView  onPageStarted ，url = " + url
                        + " mIsLoading = " + true);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                GrabLogUtils.write("SmartHomePayDeviceWebView  onPageFinished ，url = " + url
                        + "  mIsLoading = " + false);
                // onPageFinished also fires after a failed load, so the flag decides between
                // content and the error overlay.
                if (!hasError) {
                    showContent();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Legacy callback: when the network is up and the description is neither a timeout
                // nor a proxy failure, the error is only logged and the page stays; any other case
                // shows the retry overlay.
                if (NetUtil.checkNetWrokAvailable(BaseApp.getAppContext())
                        && (!isConnectionError(description))) {
                    GrabLogUtils.write("SmartHomePayDeviceWebView  onReceivedError ,NetWrokAvailable,notShowRetryView" +
                            " current network status = " + NetworkStatus.getNetworkStatus() +
                            "  getDnsServers = " + NetworkStatus.getDnsServers() +
                            "  errorCode = " + errorCode +
                            "  description = " + description +
                            "  failingUrl = " + failingUrl);
                } else {
                    // 其余的全部需要展示试一试
                    GrabLogUtils.write("SmartHomePayDeviceWebView  onReceivedError ，showRetryView" +
                            " current network status = " + NetworkStatus.getNetworkStatus() +
                            "  getDnsServers = " + NetworkStatus.getDnsServers() +
                            "  errorCode = " + errorCode +
                            "  description = " + description +
                            "  failingUrl = " + failingUrl);
                    showError();
                    hasError = true;
                }
            }

            // Newer callback, also called for sub-resources. With the network available it only
            // logs. Without it, the error overlay is shown for every request, but the detailed log
            // line is written only for main-frame requests.
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (NetUtil.checkNetWrokAvailable(BaseApp.getAppContext())) {
                    GrabLogUtils.write("SmartHomePayDeviceWebView  onReceivedError,NetWrokAvailable,notShowRetryView" +
                            " current network status = " + NetworkStatus.getNetworkStatus() +
                            "  getDnsServers = " + NetworkStatus.getDnsServers() +
                            "  errorCode = " + error.getErrorCode() +
                            "  description = " + error.getDescription() +
                            "  WebResourceRequest.getUrl = " + request.getUrl() +
                            "  WebResourceRequest.isForMainFrame = " + request.isForMainFrame() +
                            "  mCurrentUrl = " + currentUrl);
                } else {
                    if (request.isForMainFrame()) {
                        GrabLogUtils.write("SmartHomePayDeviceWebView  onReceivedError ，showRetryView," +
                                "   current network status = " + NetworkStatus.getNetworkStatus() +
                                "  getDnsServers = " + NetworkStatus.getDnsServers() +
                                "  errorCode = " + error.getErrorCode() +
                                "  description = " + error.getDescription() +
                                "  WebResourceRequest.getUrl = " + request.getUrl() +
                                "  WebResourceRequest.isForMainFrame = " + request.isForMainFrame() +
                                "  mCurrentUrl = " + currentUrl);
                    }
                    showError();
                    hasError = true;
                }
            }
        };
        webView.setWebViewClient(webViewClient);
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                title = (TextUtils.isEmpty(title) || title.startsWith("http")
                        || webView.getUrl().contains(title)) ? "" : title;
                // Stored on the fragment so the posted runnable reads the filtered value.
                SmartHomePayDeviceWebView.this.title = title;
                FragmentActivity activity=getActivity();
                if (activity!=null){
                    // Runs on the UI thread because setTitle touches the activity's views; skipped
                    // when getActivity returns null.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (TextUtils.isEmpty(SmartHomePayDeviceWebView.this.title)) {
                                return;
                            }
                            // A page whose title is this fixed error text gets its title cleared,
                            // and setTitle then shows it empty.
                            if ("网页无法打开".equals(SmartHomePayDeviceWebView.this.title)) {
                                SmartHomePayDeviceWebView.this.title = "";
                            }
                            setTitle(SmartHomePayDeviceWebView.this.title);
                        }
                    });
                }

            }
        };
        webView.setWebChromeClient(webChromeClient);
        webView.loadUrl(url);
    }



    /**
     * True only for a non-empty description naming a connection timeout or proxy connection
     * failure; the legacy error callback shows retry for these even when the network looks
     * available.
     */
    public static boolean isConnectionError(String description) {
        return !TextUtils.isEmpty(description)
                && (description.contains("ERR_CONNECTION_TIMED_OUT")
                || description.contains("ERR_PROXY_CONNECTION_FAILED"));
    }

    private void setTitle(String title){
        // Looks up tv_title in the hosting activity's layout, so that activity has to provide the
        // view.
        TextView titleView=(TextView) getActivity().findViewById(R.id.tv_title);
        titleView.setText(title);
    }

    /**
     * Creates the frame animation on first use and reuses it afterwards; later calls restart it
     * and ignore the ImageView argument.
     */
    private void startLoadingAnim(@NonNull ImageView anim) {
        if (loadingAnim == null) {
            loadingAnim = AnimationsContainer.getInstance().createLoadingAnim(anim);
        }
        loadingAnim.start();
    }

    private void stopLoadingAnim() {
        // Does nothing when the animation was never created.
        if (loadingAnim != null) {
            loadingAnim.stop();
        }
    }

}
