package com.cmcm.xiaobao.phone.smarthome.widget.web;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.cmcm.xiaobao.phone.smarthome.widget.web.jsbridge.JsBridge;

public class JsPromptChromeClient extends WebChromeClient {

    private final String trustedUrl;

    /**
     * Only pages of trustedUrl's origin (scheme, host and port) may reach the bridge.
     */
    public JsPromptChromeClient(String trustedUrl) {
        this.trustedUrl = trustedUrl;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // A prompt() message goes to JsBridge.dispatch only from a page or frame of the trusted
        // origin; others get null. Returning true suppresses the default prompt dialog.
        Uri origin = Uri.parse(url), trustedOrigin = Uri.parse(trustedUrl);
        boolean trusted = TextUtils.equals(origin.getScheme(), trustedOrigin.getScheme())
                && TextUtils.equals(origin.getHost(), trustedOrigin.getHost()) && origin.getPort() == trustedOrigin.getPort();
        result.confirm(trusted ? JsBridge.dispatch(view, message) : null);
        return true;
    }
}
