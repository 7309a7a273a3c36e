/*
 * Shows a web page in a fragment's WebView and switches the base fragment's loading helper between
 * the content view and the retry view. initView binds the WebView and configures it, and loadData
 * later loads the page held in the static mUrl. Once progress reaches 60 the content view is
 * shown, unless mIsError was set by a load error that arrived while the network was down. Any link
 * the page navigates to is opened in a separate activity through HelpWebView, not in place.
 */
package com.sdk.orion.ui.baselibrary.fragment;

import android.content.Context;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sdk.orion.ui.baselibrary.BaseApp;
import com.sdk.orion.ui.baselibrary.R;
import com.sdk.orion.ui.baselibrary.utils.NetUtil;
import com.sdk.orion.ui.baselibrary.utils.PublicMethod;
import com.sdk.orion.ui.baselibrary.web.HelpWebView;
import com.sdk.orion.ui.baselibrary.web.OrionWebViewUtil;

public class ContentFragment extends BaseFragment {

    private WebView mWebView;
    /**
     * Set only when a load error arrives with no network, and cleared by each loadData; while it
     * is set, progress updates cannot replace the retry view with the content view.
     */
    private boolean mIsError;
    /**
     * Static, so setContentUrl on any instance changes the page that every ContentFragment loads
     * afterwards.
     */
    private static String mUrl = "http://www.speaker.example/zh-cn/product/";
    /**
     * Progress percentage at which the page counts as ready to show; for example, 45 keeps the
     * loading view up and 60 or more reveals the page.
     */
    private static final int PROGRESS_SHOW_CONTENT = 60;

    /**
     * Must be called before loadData to take effect, because loadData reads mUrl at call time.
     */
    public void setContentUrl(String url) {
        mUrl = url;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.orion_sdk_fragment_webview;
    }

    @Override
    protected void initView() {
        mWebView = mContentView.findViewById(R.id.web_webview);
        initData();
    }

    private void initData() {
        // The loading helper is attached to the WebView before the clients are set, so their
        // showContentView and showRetryView calls have something to switch.
        initLoadingHelper(mWebView);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setSupportMultipleWindows(false);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.setWebViewClient(new ContentWebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The error check stops a late progress event from covering the retry view that
                // onReceivedError has just shown.
                if (newProgress >= PROGRESS_SHOW_CONTENT && !mIsError) {
                    showContentView();
                }
            }
        });
    }

    @Override
    public void loadData(boolean forceRefresh) {
        // An empty or null URL makes this a no-op, leaving whatever view is currently showing.
        if (!TextUtils.isEmpty(mUrl)) {
            // Reset before loading, so a retry after an earlier failure can show content again.
            mIsError = false;
            mWebView.loadUrl(mUrl);
        }
    }

    class ContentWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling the handler stops the load on any certificate error instead of
            // continuing.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url == null)
                return false;
            // Returning true tells the WebView not to load the URL itself, so this fragment keeps
            // its current page while the new activity shows the link.
            HelpWebView.startWebViewActivity(getActivity(), "", url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // With the network available, the error is ignored and the page keeps its current
            // view; only an offline failure switches to retry.
            if (NetUtil.checkNetWrokAvailable(BaseApp.getAppContext())) {
                return;
            }
            mIsError = true;
            showRetryView();
        }
    }

    /**
     * Returns true when the URL was handled here. Network URLs return false at once, then host
     * jump URLs go to the host listener, then tel: links are dialled, and otherwise checkAwakeUrl
     * decides.
     */
    private boolean checkUrl(Context context, String url) {
        if (URLUtil.isNetworkUrl(url)) {
            return false;
        } else if (OrionWebViewUtil.canJumpForWeb(url)) {
            BaseApp.HostJumpListener listener = BaseApp.getInstance().getHostJumpListener();
            if (listener != null)
                listener.onClick(url);
            return true;
        } else if (checkCallUp(context, url))
            return true;
        else
            return checkAwakeUrl(context, url);
    }

    private boolean checkCallUp(Context context, String url) {
        // Dials through PublicMethod with the activity, not the context argument.
        if (url.startsWith("tel:")) {
            PublicMethod.call(getActivity(), url);
            return true;
        }
        return false;
    }

    private boolean checkAwakeUrl(Context context, String url) {
        return false;
    }
}
