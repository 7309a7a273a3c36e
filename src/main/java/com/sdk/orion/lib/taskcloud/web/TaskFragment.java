/*
 * Hosts the task web page in a WebView and connects it to native code. initView finds the WebView
 * and calls initData, which applies settings and registers this fragment as the JSBridge object.
 * initView then installs the chrome and page clients and the touch listener, and loadData loads
 * mUrl. Page scripts call the @JavascriptInterface methods to close the screen, fetch user info,
 * report data, open URLs through goToWhere, or report a rectangle. The touch listener uses that
 * rectangle to stop parent views from taking swipes. mIsError is shared by loading, the error
 * callbacks and the progress callback, and decides whether the content or the retry view is shown.
 */
package com.sdk.orion.lib.taskcloud.web;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syratro.network.NetworkStatus;
import com.sdk.orion.lib.taskcloud.R;
import com.sdk.orion.lib.taskcloud.utils.PaperDesc;
import com.sdk.orion.ui.baselibrary.BaseApp;
import com.sdk.orion.ui.baselibrary.activity.BaseActivity;
import com.sdk.orion.ui.baselibrary.activity.FragActivityBuilder;
import com.sdk.orion.ui.baselibrary.config.OrionResConfig;
import com.sdk.orion.ui.baselibrary.fragment.BaseFragment;
import com.sdk.orion.ui.baselibrary.infoc.H5Report;
import com.sdk.orion.ui.baselibrary.utils.NetUtil;
import com.cmcm.xiaobao.phone.helper.StatusBarUtils;
import com.sdk.orion.ui.baselibrary.web.OrionWebViewPage;
import com.sdk.orion.ui.baselibrary.web.OrionWebViewUtil;
import com.sdk.orion.ui.baselibrary.web.TaskUrls;
import com.sdk.orion.ui.baselibrary.widget.dialog.OrionLoadingDialog;
import com.sdk.orion.utils.GrabLogUtils;

import java.io.IOException;

/**
 * 任务云端
 */
public class TaskFragment extends BaseFragment {
    /**
     * WebChromeClient reports this progress value for a fully loaded page; the content view is
     * shown only once progress reaches it.
     */
    private static final int LOAD_PROGRESS_NUMBER = 100;
    private static final String TAG = "TaskFragment";
    /**
     * Read from TaskUrls when the fragment is constructed; loadData does nothing while it is
     * empty.
     */
    private String mUrl = TaskUrls.getTaskUrl();
    private WebView mWebView;
    private PaperDesc mPagerDesc;
    private float mDensity;
    /**
     * The error callbacks set this when they show the retry view, and each load or reload clears
     * it. While it is set, reaching full progress does not swap in the content view.
     */
    private boolean mIsError;
    private OrionLoadingDialog mLoadingDialog;

    /**
     * Opens this fragment in a host activity with the top bar shown and the divider hidden. The
     * title is left blank when OrionResConfig.isXiaobao() is true.
     */
    public static void startWebViewActivity(Context context, String title) {
        FragActivityBuilder.create(context, TaskFragment.class)
                .title(OrionResConfig.isXiaobao() ? "" : title)
                .hideTop(false)
                .hideDivider(true).start();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.orion_fragment_task;
    }

    @Override
    protected void initView() {

        mWebView = (WebView) mContentView.findViewById(R.id.wv_webview);
        // The host is cast to BaseActivity, so this fragment must be hosted by one. The title bar
        // gets status bar padding only when the host handles the status bar itself.
        if (((BaseActivity) mActivity).hasHandleStatusBar()) {
            StatusBarUtils.setStatusBarPadding(findViewById(R.id.ll_title));
        }
        // Settings and the JSBridge object are registered before the clients are set and before
        // any page loads, so the first page can already call the bridge.
        initData();
        mWebView.setWebViewClient(new TaskWebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                Log.d(TAG, "onProgressChanged =  " + newProgress + ", url = " + view.getUrl()
                        + ", mIsError:" + mIsError);
                // Progress reaches 100 even after a failed load. The mIsError check keeps the
                // retry view from being replaced by the failed page.
                if (newProgress >= LOAD_PROGRESS_NUMBER && !mIsError) {
                    showContentView();
                }
            }
        });
        // Screen density is kept for the touch listener, which uses it to scale page coordinates
        // to pixels.
        mDensity = getActivity().getApplication().getResources().getDisplayMetrics()
                .density;
        // 设置webView的触摸事件
        mWebView.setOnTouchListener(viewPageOnTouchListener);
        initLoadingHelper(mWebView);
    }

    private void initData() {
        // Exposes every @JavascriptInterface method of this fragment to page scripts under the
        // name JSBridge. WebView calls these methods on its own background thread, not on the UI
        // thread.
        mWebView.addJavascriptInterface(this, "JSBridge");

        WebSettings webSettings = mWebView.getSettings();

        // 基础JS的支持
        webSettings.setJavaScriptEnabled(true);
        //用于设置DOM存储API是否可用
        webSettings.setDomStorageEnabled(true);
        /* 开启关闭本地访问权限 file:/// */
        webSettings.setAllowFileAccess(true);

        /* 与Js交互的支持 */
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(true);

        // Before KitKat, images are held back while the page loads; onPageFinished turns image
        // loading back on once the page is done.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Lets an HTTPS page load some HTTP subresources, following WebView's compatibility
            // rules.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    @Override
    public void loadData(boolean isShowLoadingView) {
        Log.d(TAG, "loadData mUrl:" + mUrl);
        if (!TextUtils.isEmpty(mUrl)) {
            // Cleared before loading so an earlier failure cannot stop the content view from
            // appearing at full progress.
            mIsError = false;
            mWebView.loadUrl(mUrl);
            GrabLogUtils.write(TAG + "load url = " + mUrl);
        }
    }

    @Override
    protected void reLoadData() {
        super.reLoadData();
        // Reloads whatever page the WebView currently shows rather than mUrl, after clearing the
        // error flag for the same reason as loadData.
        mIsError = false;
        mWebView.reload();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its parent and stripped of both clients before destroy, so
        // no late callback reaches this fragment. The null check covers a second call and the case
        // where initView never ran.
        if (mWebView != null) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);
            mWebView.destroy();
            mWebView = null;
        }
    }

    @JavascriptInterface
    public void closeWebView() {
        GrabLogUtils.write(TAG + "JavascriptInterface  closeWebView ");
        getActivity().finish();
    }

    @JavascriptInterface
    public String getUserInfo() {
        // The user info string from OrionWebViewUtil is returned directly to the calling page
        // script.
        String userInfo = OrionWebViewUtil.getUserInfo();
        GrabLogUtils.write(TAG + "JavascriptInterface  getUserInfo");
        return userInfo;
    }

    @JavascriptInterface
    public void showLoading() {
        GrabLogUtils.write(TAG + " JavascriptInterface  showLoading");
    }

    @JavascriptInterface
    public void dismissLoading() {
        GrabLogUtils.write(TAG + " JavascriptInterface  dismissLoading");
    }

    /**
     * Empty URLs are ignored. Any other URL is passed to goToWhere on the UI thread, because this
     * method runs on the WebView's bridge thread and goToWhere starts activities.
     */
    @JavascriptInterface
    public void loadURL(final String url) {
        Log.d(TAG, "loadURL url = " + url);
        GrabLogUtils.write(TAG + "loadURL url = " + url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                goToWhere(url);
            }
        });
    }

    @JavascriptInterface
    public void getH5ViewPagerInfo(int x, int y, int width, int height) {
        GrabLogUtils.write(TAG + "JavascriptInterface  x = " + x + " y= " + y +
                " width = " + width + " height =" + height);
        // Replaces any earlier rectangle. Until the page calls this, the touch listener changes
        // nothing.
        mPagerDesc = new PaperDesc(y, x, width + x, height + y);
    }

    @JavascriptInterface
    public void reportWebInfo(String jsonData) {
        GrabLogUtils.write(TAG + "JavascriptInterface  reportWebInfo  jsonData= " + jsonData);
        H5Report.report(jsonData);
    }

    @JavascriptInterface
    public void setTitle(String title) {
        GrabLogUtils.write(TAG + "JavascriptInterface  setTitle =  " + title);

    }

    @JavascriptInterface
    public void setTitle(String title, String color) {
        GrabLogUtils.write(TAG + "JavascriptInterface  setTitle =  " + title + "  color = " + color);
    }

    @JavascriptInterface
    public void setTitleBarLeft(boolean isVisible) {
        GrabLogUtils.write(TAG + "JavascriptInterface  setTitleBarLeft isVisible = " + isVisible);
    }

    @JavascriptInterface
    public void setTitleBarRight(boolean isVisible, String text, String colour, String url) {
        GrabLogUtils.write(TAG + "JavascriptInterface  setTitleBarRight isVisible = " + isVisible + " tx = " + text
                + " colour = " + colour + " url=" + url);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @JavascriptInterface
    public void setTitleBarRight(boolean isVisible, String text, String colour) {
        GrabLogUtils.write(TAG + "JavascriptInterface  setTitleBarRight isVisible = " + isVisible + " tx = " + text
                + " colour = " + colour);
    }

    @JavascriptInterface
    public void setTitleBarStyle(int styleType) {
        GrabLogUtils.write(TAG + "JavascriptInterface  setTitleBarStyle styleType = " + styleType);
    }

    @JavascriptInterface
    public void setTitleBarBgColour(String colour) {
        GrabLogUtils.write(TAG + "JavascriptInterface  setTitleBarBgColour colour = " + colour);

    }

    /**
     * View的OnTouch事件
     */
    private View.OnTouchListener viewPageOnTouchListener = new View.OnTouchListener() {
        // Acts only on ACTION_DOWN and decides whether the WebView's ancestors may intercept the
        // gesture that follows. A press inside the reported vertical band tells them not to, so a
        // swipe in that region reaches the page instead of a parent container. Returning false
        // leaves the event to the WebView's normal handling.
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float y = event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (mPagerDesc != null) {
                        //可以粗略地理解 因为在这的高度是高度，所以要当作一个坐标看待 top的位置是x，那么bottom的位置就是top（+高度）
                        int top = mPagerDesc.top;
                        // This works out to mPagerDesc.bottom, since top equals mPagerDesc.top.
                        int bottom = mPagerDesc.bottom - mPagerDesc.top + top;
                        // Page coordinates are scaled by density and shifted down by 20 pixels.
                        // With top 100, bottom 300 and density 2.0, this gives y1 = 220 and y2 =
                        // 620, so a press at raw screen y 400 falls inside the band.
                        int y1 = (int) (top * mDensity) + 20;
                        int y2 = (int) (bottom * mDensity) + 20;
                        //判断y的位置 是否在这个范围内，如果是那么就进行屏蔽，将这个点击事件进行hook
                        if (y > y1 && y < y2) {
                            mWebView.requestDisallowInterceptTouchEvent(true);
                        } else {
                            // Outside the band the intercept ban is lifted, so parent views handle
                            // the gesture as usual.
                            mWebView.requestDisallowInterceptTouchEvent(false);
                        }
                    }
                    break;
            }
            return false;
        }
    };


    /**
     * URLs that OrionWebViewUtil.canJumpForWeb accepts go to the host app's jump listener, and are
     * dropped if no listener is registered. Any other URL opens in a new OrionWebViewPage screen
     * built from the application context, with the URL passed as the url extra.
     */
    private void goToWhere(String url) {
        if (OrionWebViewUtil.canJumpForWeb(url)) {
            BaseApp.HostJumpListener hostJumpListener = BaseApp.getInstance().getHostJumpListener();
            if (hostJumpListener != null) {
                hostJumpListener.onClick(url);
            }
        } else {
            startActivity(FragActivityBuilder.create(
                    BaseApp.getAppContext(), OrionWebViewPage.class, false)
                    .title("")
                    .hideTop(false)
                    .hideDivider(true)
                    .setTitleBarConfiguration(true)
                    .putExtra("url", url)
                    .getIntent()
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * 处理TitleBar展示
     */
    private void handleTitleBarDisplay(boolean visible, String color, String title) {

    }


    /**
     * Page lifecycle, error, navigation and resource hooks for the task WebView.
     */
    class TaskWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.d(TAG, "onPageFinished url:" + url);

            GrabLogUtils.write(TAG + "  onPageFinished ，" + "url = " + url);

            // On KitKat and later, each finished load notifies the page through two hybrid
            // functions; their return values are only logged.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                mWebView.evaluateJavascript("javascript:hybrid.pageLoadFinish()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        GrabLogUtils.write(TAG + "  evaluateJavascript , javascript:hybrid.pageLoadFinish()"
                                + "onReceiveValue = " + value);
                    }
                });

                mWebView.evaluateJavascript("javascript:hybrid.loadCompleted()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        GrabLogUtils.write(TAG + "  evaluateJavascript , javascript:hybrid.loadCompleted()"
                                + "onReceiveValue = " + value);
                    }
                });
            }

            // Completes the pre-KitKat deferral set in initData; on later versions the setting is
            // already on.
            if (!mWebView.getSettings().getLoadsImagesAutomatically()) {
                mWebView.getSettings().setLoadsImagesAutomatically(true);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the request, so the resource is not loaded.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // A null URL is left for the WebView to handle itself.
            if (url == null) {
                return false;
            }
            Log.d(TAG, "shouldOverrideUrlLoading url:" + url);
            GrabLogUtils.write(TAG + " shouldOverrideUrlLoading ，" +
                    "after OrionWebViewUtil.checkContentUrl" + "url = " + url);
            // Any other link is routed through goToWhere. Returning true marks the navigation as
            // handled, so the WebView itself stays on the current page.
            goToWhere(url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                // API 23 及以上由另一个 onReceivedError 重载处理
                return;
            }

            // While the device reports a network connection, errors are only logged and the page
            // is left as it is. The retry view appears only when no network is available.
            if (NetUtil.checkNetWrokAvailable(BaseApp.getAppContext())) {
                Log.d(TAG, "onReceivedError ,NetWrokAvailable,notShowRetryView " +
                        "current network status = " + NetworkStatus.getNetworkStatus()
                        + "  getDnsServers = " + NetworkStatus.getDnsServers() + "  errorCode = " + errorCode
                        + "  description = " + description + "  failingUrl = " + failingUrl);
                GrabLogUtils.write(TAG + "  onReceivedError ,NetWrokAvailable,notShowRetryView " +
                        "current network status = " + NetworkStatus.getNetworkStatus()
                        + "  getDnsServers = " + NetworkStatus.getDnsServers() + "  errorCode = " + errorCode
                        + "  description = " + description + "  failingUrl = " + failingUrl);
                return;
            }

            // The flag is set first so that onProgressChanged does not replace the retry view when
            // progress reaches 100.
            mIsError = true;
            showRetryView();

            GrabLogUtils.write(TAG + "  onReceivedError ，showRetryView,   current network status = " + NetworkStatus.getNetworkStatus()
                    + "  getDnsServers = " + NetworkStatus.getDnsServers() + "  errorCode = " + errorCode
                    + "  description = " + description + "  failingUrl = " + failingUrl);
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);


            if (NetUtil.checkNetWrokAvailable(BaseApp.getAppContext())) {
                GrabLogUtils.write(TAG + "  onReceivedError,NetWrokAvailable,notShowRetryView " +
                        "current network status = " + NetworkStatus.getNetworkStatus()
                        + "  getDnsServers = " + NetworkStatus.getDnsServers() +
                        "  errorCode = " + error.getErrorCode()
                        + "  description = " + error.getDescription()
                        + "  WebResourceRequest.getUrl = " + request.getUrl()
                        + "  WebResourceRequest.isForMainFrame = " + request.isForMainFrame());
                Log.d(TAG, "onReceivedError,NetWrokAvailable,notShowRetryView " +
                        "current network status = " + NetworkStatus.getNetworkStatus()
                        + "  getDnsServers = " + NetworkStatus.getDnsServers() +
                        "  errorCode = " + error.getErrorCode()
                        + "  description = " + error.getDescription()
                        + "  WebResourceRequest.getUrl = " + request.getUrl()
                        + "  WebResourceRequest.isForMainFrame = " + request.isForMainFrame());
                return;
            }

            // Only a failure of the main document shows the retry view; failed images, scripts and
            // other subresources are ignored.
            if (request.isForMainFrame()) {
                mIsError = true;
                showRetryView();
                GrabLogUtils.write(TAG + "  onReceivedError ，showRetryView current network status = " + NetworkStatus.getNetworkStatus()
                        + "  getDnsServers = " + NetworkStatus.getDnsServers() +
                        "  errorCode = " + error.getErrorCode()
                        + "  description = " + error.getDescription()
                        + "  WebResourceRequest.getUrl = " + request.getUrl()
                        + "  WebResourceRequest.isForMainFrame = " + request.isForMainFrame());
                Log.d(TAG, "onReceivedError ，showRetryView current network status = " + NetworkStatus.getNetworkStatus()
                        + "  getDnsServers = " + NetworkStatus.getDnsServers() +
                        "  errorCode = " + error.getErrorCode()
                        + "  description = " + error.getDescription()
                        + "  WebResourceRequest.getUrl = " + request.getUrl()
                        + "  WebResourceRequest.isForMainFrame = " + request.isForMainFrame());
            }
        }

        /**
         * 拦截 min.js 请求，改用 assets 中的文件
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                // The match uses only the last path segment, so a URL from any host or directory
                // ending in min.js is served from the bundled asset. A query string does not
                // change the match, so /static/min.js?v=2 also matches.
                if ("min.js".equals(request.getUrl().getLastPathSegment())) {
                    GrabLogUtils.write(TAG + "  shouldInterceptRequest  openmin.js");
                    try {
                        WebResourceResponse webResourceResponse = new WebResourceResponse(
                                "application/x-javascript", "utf-8", getResources().getAssets().open("min.js"));
                        return webResourceResponse;
                    } catch (IOException e) {
                        Log.d(TAG, "shouldInterceptRequest IOException:" + e.getMessage());
                        GrabLogUtils.write(e);
                    }
                }
            }
            return super.shouldInterceptRequest(view, request);
        }

        /**
         * 拦截 min.js 请求，改用 assets 中的文件
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Older WebView versions call this string overload, which applies the same min.js rule
            // and the same fallback.
            if ("min.js".equals(Uri.parse(url).getLastPathSegment())) {
                GrabLogUtils.write(TAG + "  shouldInterceptRequest  openmin.js");
                try {
                    WebResourceResponse webResourceResponse = new WebResourceResponse(
                            "application/x-javascript", "utf-8", getResources().getAssets().open("min.js"));
                    return webResourceResponse;
                } catch (IOException e) {
                    Log.d(TAG, "shouldInterceptRequest IOException:" + e.getMessage());
                    GrabLogUtils.write(e);
                }
            }
            return super.shouldInterceptRequest(view, url);
        }


    }
}
