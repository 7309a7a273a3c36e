/*
 * Hosts a single web page in an activity: it reads the page address from the subclass, closes the
 * screen when the address is empty, builds the title bar and WebView, then loads the address.
 * Subclasses supply the address, link interception, the JavaScript bridge name and a special
 * address they want to parse. A shared loadError flag links the callbacks: onPageStarted clears
 * it, onReceivedError and a page title containing "error" set it, and onPageFinished reads it to
 * show either the content area or a tap-to-retry error layout. Title text reaches the top bar from
 * getSpecifyTitle(), with the page title as a trigger for refreshing it.
 */
package com.sdk.orion.ui.baselibrary.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sdk.orion.ui.baselibrary.R;
import com.sdk.orion.ui.baselibrary.activity.BaseActivity;
import com.sdk.orion.ui.baselibrary.config.OrionResConfig;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLDecoder;

/**
* <p>Description: WebView 网页基类</p>
*/
public abstract class BaseBrowserComponent extends BaseActivity {

    protected static final String RESPONSE_CODE_FAILED = "500";
    protected static final String RESPONSE_CODE_SUCCESS = "200";

    protected WebView mWebView;

    protected String mSpecifyTitle = "";

    protected ImageView mBtnLeft;

    private String mUrl = "";
    private RelativeLayout mllTileBarLayout;
    private TextView mTvTitle;
    private boolean loadError = false;

    private FrameLayout webViewFrameLayout;// 加载页面失败后显示的错误界面
    private ProgressBar loadingBar;// 需要不断刷新数据的部分放在scrollView系列视图中，控制其显示和隐藏，同时显示loadingBar
    private ScrollView scrollView;
    private LinearLayout scrollViewLayout;

    protected void closeBrowser(Activity activity) {
        activity.finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The no-title feature must be requested before any content view is added, so it runs
        // ahead of setContentView; requesting it later makes the framework throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // When getUrl() gives null or empty text the activity finishes before any view is set up,
        // so the later steps never run with a null mWebView.
        if (!initDataFromIntent()) {
            finish();
        } else {
            setContentView();

            initWebView();

            openUrl(mUrl);
        }
    }

    private void setContentView() {
        setContentView(R.layout.orion_sdk_fragment_browser_webview);
        mllTileBarLayout = (RelativeLayout) findViewById(R.id.rl_top);
        if (mHandleStatusBar) {
            OrionResConfig.handleTitleBar(this, mllTileBarLayout, false);
        }
        mBtnLeft = (ImageView) findViewById(R.id.iv_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        webViewFrameLayout = (FrameLayout) findViewById(R.id.ll_error_layout);
        loadingBar = (ProgressBar) findViewById(R.id.loading_part);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        mWebView = (WebView) findView(R.id.webView);
        scrollViewLayout = (LinearLayout) findViewById(R.id.scroll_view_layout);
        // All views are looked up first because setTopNavTitle touches the bar layout and the
        // title text.
        setTopNavTitle();

    }

    /**
     * 设置标题
     */
    private void setTopNavTitle() {
        // getSpecifyTitle() is read on each call rather than mSpecifyTitle; a non-empty result is
        // shown and stored in mSpecifyTitle, while an empty one hides the whole bar.
        if (!TextUtils.isEmpty(getSpecifyTitle())) {
            mllTileBarLayout.setVisibility(View.VISIBLE);
            mSpecifyTitle = getSpecifyTitle();
            mTvTitle.setText(mSpecifyTitle);
        } else {
            mllTileBarLayout.setVisibility(View.GONE);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // 支持JavaScript
        mWebView.getSettings().setDatabaseEnabled(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // 设置支持DomStorage
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

        // 去除webview截滑动条
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);

        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        // 自适应屏幕
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setBuiltInZoomControls(true);

        // Remote debugging of page content is turned on only on API 19 and up, and only when the
        // app is built debuggable.
        if (Build.VERSION.SDK_INT >= 19
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {    //适配5.0不允许http和https混合使用情况
            // On API 21 and up, compatibility mode lets an https page load some http resources
            // instead of blocking all of them.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        addJavascriptInterface();
        mWebView.getSettings().setSavePassword(false);
        mWebView.setWebViewClient(mWebViewClient);
        mWebView.setWebChromeClient(new BrowserWebChromeClient());
        mWebView.requestFocus();
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // 通过反射关闭 setAllowUniversalAccessFromFileURLs
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Class<?> clazz = mWebView.getSettings().getClass();
            Method method = null;
            try {
                method = clazz.getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
                if (method != null) {
                    try {
                        method.invoke(mWebView.getSettings(), false);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        // Back is consumed only on the key-down event and only when the WebView has history; on
        // the first page, or for key-up, returning false lets the activity handle back and close.
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
                        mWebView.goBack();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @SuppressLint("JavascriptInterface")
    protected void addJavascriptInterface() {
        // The object from getJSInterface() is exposed to page scripts under getJSName();
        // subclasses override either one to change the bridge.
        mWebView.addJavascriptInterface(getJSInterface(), getJSName());
    }

    public void openUrl(String url) {
        mWebView.loadUrl(url);
    }

    /**
     * Stores getUrl() in mUrl, which the retry click also reloads; returns false for null or empty
     * text so onCreate finishes the activity.
     */
    protected boolean initDataFromIntent() {
        mUrl = getUrl();
        Log.d("initDataFromIntent", "mUrl:" + mUrl);
        if (TextUtils.isEmpty(mUrl)) {
            return false;
        }
        return true;
    }

    protected abstract String getUrl();

    protected abstract boolean getInterceptUrl(WebView view, String url);

    protected Object getJSInterface() {
        return null;
    }

    protected abstract String getJSName();

    protected abstract String getOrionUrl();

    protected abstract void parseOrionUrl(String url);

    /**
     * 子类重写，设置制定的标题
     *
     * @return
     */
    protected String getSpecifyTitle() {
        return "";
    }

    /**
     * Shared by every load in this WebView; its callbacks read and write loadError and switch the
     * loading bar, scroll view and error layout.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true from the subclass stops the WebView from loading the link itself;
            // false lets it navigate.
            return getInterceptUrl(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each new load starts clean: the flag is cleared and the content is hidden behind the
            // loading bar until onPageFinished decides what to show.
            loadError = false;
            scrollView.setVisibility(View.GONE);
            loadingBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            // 返回成功后取消loadingBar的显示
            loadingBar.setVisibility(View.GONE);

            // loadError may have been set during this load by onReceivedError or by
            // onReceivedTitle.
            if (!loadError) {
                // 加载成功则显示scrollView
                scrollView.setVisibility(View.VISIBLE);
                mWebView.setEnabled(true);
            } else {
                // 加载失败则显示errorLayout，不显示scrollView
                scrollView.setVisibility(View.GONE);
                webViewFrameLayout.setVisibility(View.VISIBLE);
                // 为errorLayout安排重新加载数据的响应
                webViewFrameLayout.setClickable(true);
                webViewFrameLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadingBar.setVisibility(View.VISIBLE);
                        webViewFrameLayout.setVisibility(View.GONE);
                        // Retry reloads mUrl, the starting address, not the page that failed;
                        // onPageStarted then clears loadError again.
                        mWebView.loadUrl(mUrl);
                    }
                });
            }
        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

            try {
                // Decoding first lets encoded forms match too, e.g. "%3A%2F%2F" becomes "://"
                // before the contains check.
                String decodedUrl = URLDecoder.decode(url, "utf-8");
                // A match on getOrionUrl() or the fixed prefix is handed to parseOrionUrl as
                // decoded text; returning null still lets the WebView fetch the resource normally.
                if (decodedUrl.contains(getOrionUrl())
                        || decodedUrl.contains("http://www.sdk-vendor.example/")) {
                    parseOrionUrl(decodedUrl);
                    return null;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            loadError = true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the request instead of letting it proceed.
            handler.cancel();// 证书无效时不继续加载
        }
    };

    @Override
    public boolean showPlayer() {
        return false;
    }


    /**
     * Page titles serve both as an error signal and as a trigger to refresh the bar title.
     */
    private class BrowserWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The match ignores case, so a title such as "404 Error" marks the current load as
            // failed.
            if (!TextUtils.isEmpty(title) && title.toLowerCase().contains("error")) {
                loadError = true;
            }

            // Titles holding a '/' are skipped, e.g. "a/b"; any other non-empty title is stored,
            // then setTopNavTitle replaces it with getSpecifyTitle() when that is non-empty and
            // hides the bar when it is empty.
            if (!TextUtils.isEmpty(title) && !title.contains("/")) {
                mSpecifyTitle = title;
                setTopNavTitle();
            }

        }

    }
}
