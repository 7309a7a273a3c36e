/*
 * Displays a single report page in a RobotWebView. start packs a title, a URL and a title-bar flag
 * into the intent, and both onCreate and onNewIntent apply them through loadReportUrl. The page
 * can call back through a bridge registered as "app", which lets it close the activity and logs
 * share requests before passing them to ReportJsBridge. The container shows the load state, and
 * tapping it reloads the page. The WebView is paused, resumed and destroyed along with the
 * activity.
 */
package com.qualefen.robotkidmobile.fragment.growth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.qualefen.common.log.LogUtil;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.base.BaseActivity;
import com.qualefen.robotkidmobile.widget.RobotWebView;
import com.kennyc.view.MultiStateView;

public class ReportBrowserActivity extends BaseActivity {
    private final String tag = "ReportBrowserActivity";

    private BrowserJsBridge jsBridge;
    private RobotWebView webView;
    private MultiStateView webContainer;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this from a non-activity context. hideTitleBar
     * travels under the key "fullscreen".
     */
    public static void start(Context context, String title, String url, boolean hideTitleBar) {
        Intent browserIntent = new Intent(context, ReportBrowserActivity.class);
        browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        browserIntent.putExtra("title", title);
        browserIntent.putExtra("url", url);
        browserIntent.putExtra("fullscreen", hideTitleBar);
        context.startActivity(browserIntent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The views are looked up right after super.onCreate, so the layout from getLayoutId must
        // be in place by then.
        webView = (RobotWebView) findViewById(R.id.web_view);
        // Requests a hardware layer for the page; if this fails, the exception is printed and
        // setup continues.
        try {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);//加速H5
        } catch (Exception e) {
            e.printStackTrace();
        }
        webContainer = (MultiStateView) findViewById(R.id.web_container);

        // Created before setupWebView, which registers it with the web view.
        jsBridge = new BrowserJsBridge();

        setupWebView();

        loadReportUrl();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that loadReportUrl and getScreenTitle read the new extras
        // instead of the first ones.
        setIntent(intent);
        loadReportUrl();
    }

    private void loadReportUrl() {
        // The default is true, so the title bar is hidden unless the caller explicitly passed
        // false.
        if (getIntent().getBooleanExtra("fullscreen", true)) {
            setTitleBarVisibility(View.GONE);
        }
        setTitleText(getScreenTitle());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected String getScreenTitle() {
        return getIntent().getStringExtra("title");
    }

    private void setupWebView() {
        webView.addJavascriptInterface(jsBridge, "app");
        webView.setWebViewListener(new RobotWebView.WebViewListener() {
            @Override
            public void onPageLoaded() {
                webContainer.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            }

            @Override
            public void onPageError() {
                webContainer.setViewState(MultiStateView.VIEW_STATE_ERROR);
            }
        });
        // Tapping the container, for example in the error state, calls onBackClick, which reloads
        // the page and shows loading until the listener reports the outcome.
        webContainer.setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        webView.reload();
        webContainer.setViewState(MultiStateView.VIEW_STATE_LOADING);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_browser;
    }


    @Override
    protected void onResume() {
        // Resumes and pauses the WebView's processing together with the activity.
        webView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity's own teardown.
        webView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        webView.onPause();
        super.onPause();
    }

    /**
     * Adds finish() so the page can close this activity; share calls are logged and then handled
     * by ReportJsBridge.
     */
    private class BrowserJsBridge extends ReportJsBridge {
        @JavascriptInterface
        public void finish() {
            ReportBrowserActivity.this.finish();
        }

        @Override
        @JavascriptInterface
        public void goShareWebPage(String title, String description, String webpageUrl, String imageUrl, String s) {
            LogUtil.d("JsBridge", "title:" + title
                    + "description:" + description
                    + "webpageUrl:" + webpageUrl
                    + "imageUrl:" + imageUrl
                    + "param:" + s);
            super.goShareWebPage(title, description, webpageUrl, imageUrl, s);
        }
    }
}
