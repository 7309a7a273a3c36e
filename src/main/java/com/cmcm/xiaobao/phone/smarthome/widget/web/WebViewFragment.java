/*
 * Shows a web address in a WebView inside a container activity and watches it for an
 * account-binding result. start puts the address in the "extra_url" extra, onReadArguments stores
 * it, and onFirstVisible loads it and clears pageError. After each page finishes, injected script
 * hands the first iframe's src to IframeJsInterface. That class parses a JSON result from the
 * src's data= parameter, then closes the activity on success or reloads the address on failure.
 * The loading view is cancelled once progress reaches progressThreshold, unless a load error was
 * recorded first.
 */
package com.cmcm.xiaobao.phone.smarthome.widget.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cmcm.xiaobao.phone.smarthome.R;
import com.cmcm.xiaobao.phone.smarthome.base.MideaSwitchPlatformFragment;
import com.cmcm.xiaobao.phone.smarthome.baseui.BaseFragment;
import com.cmcm.xiaobao.phone.smarthome.baseui.ContainsFragmentActivity;
import com.cmcm.xiaobao.phone.smarthome.http2.ServerUrls;
import com.cmcm.xiaobao.phone.smarthome.core.ChannelConfig;
import com.cmcm.xiaobao.phone.smarthome.skill2.MideaApiSkill;
import com.cmcm.xiaobao.phone.smarthome.widget.web.jsbridge.JsBridge;
import com.cmcm.xiaobao.phone.smarthome.widget.web.jsbridge.JsBridgeStub;
import com.google.gson.Gson;
import com.sdk.orion.utils.ToastUtil;

import java.net.URLDecoder;

public class WebViewFragment extends BaseFragment {


    public static String bindSmartMiUrl = ServerUrls.getBaseUrl() + "/Oauth/bindSmartMi?open_id=";
    public static String bindSmartLumiUrl = ServerUrls.getBaseUrl() + "/Oauth/bindSmartLumi?union_access_token=";


    /**
     * The extra key must match the one onReadArguments reads back.
     */
    public static void start(Context context, String screenTitle, String url) {
        Intent intent = ContainsFragmentActivity.createIntent(context, WebViewFragment.class, screenTitle);
        intent.putExtra("extra_url", url);
        context.startActivity(intent);
    }

    @Override
    protected boolean usesWhiteTopBar() {
        return !ChannelConfig.isPartnerChannel();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sh_sdk_fragment_webview;
    }

    @Override
    protected void initViews() {
        webView = rootView.findViewById(R.id.web_webview);
        setupWebView();

    }

    @Override
    protected void onReadArguments(Bundle arguments) {
        url = arguments.getString("extra_url");
    }

    @SuppressLint("JavascriptInterface")
    @SuppressWarnings({"all"})
    private void setupWebView() {
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportMultipleWindows(true);

        webView.getSettings().setJavaScriptEnabled(true);




        // Remote inspection of page content is turned on only for debuggable builds on API 19 and
        // above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (webView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);



        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Recording the error stops onProgressChanged from cancelling the loading view
                // later; onFirstVisible clears the flag before the next load.
                pageError = true;
                hideLoading();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any address containing "tel:" anywhere, not only at its start, opens the dialer
                // with that address, and the WebView does not navigate.
                if (!TextUtils.isEmpty(url) && url.contains("tel:")) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }


            }

            // The first iframe's src is sent to simpleJS after every finished load, reloads
            // included; on a page with no iframe the script throws, so getIframeSrc is not called.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // 把第一个 iframe 的地址回传给 simpleJS.getIframeSrc
                view.loadUrl("javascript:window.simpleJS.getIframeSrc(document.getElementsByTagName('iframe')[0].src);");
            }


        });


        // The bridge trusts the origin of url as it is at this moment, so onReadArguments has to
        // run before initViews for prompt() calls from the page to reach JsBridge.
        webView.setWebChromeClient(new JsPromptChromeClient(url) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress of 60 or more cancels the loading view after a clean start, but never
                // once pageError is set.
                if (newProgress >= progressThreshold && !pageError) {
                    cancelLoading();
                }

            }
        });

        attachLoading(webView);
        JsBridge.register("bridge", JsBridgeStub.class);
        // The name must match window.simpleJS in the script injected by onPageFinished.
        webView.addJavascriptInterface(new IframeJsInterface(), "simpleJS");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        webView.removeJavascriptInterface("simpleJS");
        webView.removeJavascriptInterface("bridge");
    }


    private WebView webView;
    private String url;
    private boolean pageError;
    private static int progressThreshold = 60;

    class IframeJsInterface {

        @JavascriptInterface
        public void getIframeSrc(String iframeSrc) {
            MideaApiSkill.ResponseData resposne =
                    parseResponse(iframeSrc);
            // Addresses that are not a bind callback, or whose data cannot be parsed, are ignored
            // silently, so ordinary pages cause nothing here.
            if (resposne == null)
                return;

            if (resposne.code == 200 && resposne.data.bind == 1) {
                ToastUtil.showToast("绑定成功！");

                // Only a result whose data.type is "msmart" opens the platform switch screen
                // before this activity closes.
                if (TextUtils.equals("msmart", resposne.data.type)){
                    MideaSwitchPlatformFragment.start(activity, activity.getString(R.string.midea_switch_platform));
                }
                activity.finish();
            } else {
                ToastUtil.showToast("绑定失败！");
                // loadUrl must run on the main thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Reloading through onFirstVisible also clears pageError, giving the user
                        // another attempt.
                        onFirstVisible();
                    }
                });
            }
        }
    }

    private MideaApiSkill.ResponseData parseResponse(String iframeSrc) {
        if(TextUtils.isEmpty(iframeSrc) || ! iframeSrc.startsWith("https://www.bind-callback.example") || !iframeSrc.contains("data="))
            return null;
        // The one-argument decode uses the platform default charset, and it runs on the whole
        // address before the split on '&'.
        String temp = URLDecoder.decode(iframeSrc);
        // With no '?', indexOf gives -1 and the whole string is kept.
        temp = temp.substring(temp.indexOf('?') + 1);
        String[] params = temp.split("&");
        String dataJson = null;
        for (String param : params) {
            if(param.startsWith("data=")){
                // If data= appears more than once, the last one wins.
                dataJson = param.substring("data=".length());
            }
        }
        if (dataJson == null){
            return null;
        }

            Gson gson = new Gson();

            // Malformed JSON or any other throwable yields null, which getIframeSrc treats as no
            // result.
            try {
                return gson.fromJson(dataJson, MideaApiSkill.ResponseData.class);
            } catch (Throwable throwable) {
                return null;
            }


    }


    @Override
    public void onFirstVisible() {
        if (!TextUtils.isEmpty(url)) {
            pageError = false;
            webView.loadUrl(url);
        }
    }


    @Override
    public boolean showPlayer() {
        return false;
    }
}
