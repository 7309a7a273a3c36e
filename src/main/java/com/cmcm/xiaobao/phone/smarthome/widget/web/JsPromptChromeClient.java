package com.cmcm.xiaobao.phone.smarthome.widget.web;

import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.cmcm.xiaobao.phone.smarthome.widget.web.jsbridge.JsBridge;

public class JsPromptChromeClient extends WebChromeClient {

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // Every prompt() message from the page goes to JsBridge.dispatch, and the prompt receives
        // its result. Returning true suppresses the default prompt dialog.
        result.confirm(JsBridge.dispatch(view, message));
        return true;
    }
}
