/*
 * Carries the id parsed from a bridge message's port to a handler, holding the WebView only weakly
 * so a pending callback does not keep the view alive.
 */
package com.cmcm.xiaobao.phone.smarthome.widget.web.jsbridge;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

public class BridgeCallback {

    private WeakReference<WebView> viewRef;
    private String callbackId;
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public BridgeCallback(WebView webView, String port){
        viewRef = new WeakReference<>(webView);
        callbackId = port;
    }
}
