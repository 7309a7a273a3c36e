/*
 * Wraps WebView with scripting and DOM storage on and routes page events to one optional
 * WebViewListener. A client tracks each load: pageFailed is cleared when a page starts, set by the
 * first main-frame error and checked when the page finishes, so a load reports loaded or error,
 * and an error at most once. A chrome client turns script alerts into onShowMessage and hands
 * file-chooser requests to the listener. getScreenShot renders the current page into a new bitmap.
 */
package com.qualefen.robotkidmobile.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The app's web page view: scripts and storage on, and one listener that hears whether the page
 * loaded, failed, wants a message shown (a script alert) or wants a file picked.
 */
public class RobotWebView extends WebView {

    private WebViewListener listener;
    private boolean pageFailed;

    public RobotWebView(Context context) {
        super(context);
        init();
    }

    public RobotWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RobotWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // With overview mode, a page is laid out at its viewport width and zoomed out to fit this
        // view.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pageFailed = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // A failed main frame also finishes; it was already reported as an error.
                if (!pageFailed && listener != null) {
                    listener.onPageLoaded();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Errors of images, scripts and other subresources are ignored; only the page
                // itself failing counts.
                if (request == null || request.isForMainFrame()) {
                    reportError();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Older platform versions report errors through this overload, which carries no
                // frame information, so every error here counts.
                reportError();
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                if (listener != null) {
                    listener.onShowMessage(message);
                }
                // The alert is answered at once, so the script carries on without waiting;
                // returning true keeps the WebView from showing its own dialog.
                result.confirm();
                return true;
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                    FileChooserParams fileChooserParams) {
                // False tells the WebView that no chooser is shown; with a listener, true hands
                // over the callback, and the listener must answer it.
                if (listener == null) {
                    return false;
                }
                listener.onShowFileChooser(filePathCallback);
                return true;
            }
        });
    }

    private void reportError() {
        if (!pageFailed) {
            pageFailed = true;
            if (listener != null) {
                listener.onPageError();
            }
        }
    }

    public void setWebViewListener(WebViewListener listener) {
        this.listener = listener;
    }

    /**
     * The page as it is drawn now, the size of this view; null before the view is laid out.
     */
    public Bitmap getScreenShot() {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        // Four bytes per pixel, so a 1080 by 1920 view takes about 8 MB; the caller owns the
        // returned bitmap.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Override what you need.
     */
    public abstract static class WebViewListener {
        public void onPageLoaded() {
        }

        public void onPageError() {
        }

        public void onShowMessage(String message) {
        }

        public void onShowFileChooser(ValueCallback<Uri[]> filePathCallback) {
        }
    }
}
