/*
 * Bridges page script in a WebView to native code. Each @JavascriptInterface method logs its call
 * through GrabLogUtils, then either acts itself or hands off to a public *Js method, many of which
 * are empty here and can be overridden by a subclass. Results go back to the page by loading
 * javascript: URLs that call page functions such as hybrid.saveDicToNativeComplete,
 * hybrid.getValuesFromNativeCallback and payStatusCallBack. WebView runs these entry points off
 * the UI thread, so every view change is posted through runOnUiThread on the stored activity.
 * Payment runs goPay, then placeOrder, then either the host's order page or a login prompt, where
 * linkLogin and a second placeOrder follow.
 */
package com.sdk.orion.ui.baselibrary.web;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.json.parser.core.JsonParser;
import com.sdk.orion.bean.ContentOrderData;
import com.sdk.orion.bean.PlatformLoginBean;
import com.sdk.orion.bean.PlatformLoginResponseBean;
import com.sdk.orion.bean.SpeakerHistory;
import com.sdk.orion.ui.baselibrary.BaseApp;
import com.sdk.orion.ui.baselibrary.activity.BaseActivity;
import com.sdk.orion.ui.baselibrary.infoc.H5Report;
import com.sdk.orion.ui.baselibrary.plantform.PlantFormProxy;
import com.sdk.orion.ui.baselibrary.plantform.listener.ResponseCallBackListener;
import com.sdk.orion.ui.baselibrary.plantform.xmly.Xmly;
import com.sdk.orion.ui.baselibrary.utils.DensityUtil;
import com.sdk.orion.ui.baselibrary.utils.DialogUtil;
import com.sdk.orion.ui.baselibrary.utils.LogUtils;
import com.sdk.orion.utils.SPUtil;
import com.sdk.orion.utils.Constant;
import com.sdk.orion.utils.GrabLogUtils;

import java.util.Iterator;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class OrionJSBridge {
    public static final String TAG = "OrionJSBridge";
    private final Context mContext;
    private final Activity mActivity;
    /**
     * The only field that is not final; every use checks it for null first, so a null WebView
     * silently skips all callbacks to the page.
     */
    private WebView mWebView;

    /**
     * The type field sent to payStatusCallBack: "1" marks results from creating the order, "2"
     * marks results from the host's order page.
     */
    public static final String STATUS_PLACE_ORDER = "1";
    public static final String STATUS_ORDER = "2";

    public OrionJSBridge(Context context, Activity activity, WebView webView) {
        this.mContext = context;
        this.mActivity = activity;
        this.mWebView = webView;
    }

    @JavascriptInterface
    public void closeWebView() {
        GrabLogUtils.write(TAG + " closeWebView");
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    @JavascriptInterface
    public void vodService(String vodJson) {
        GrabLogUtils.write(TAG + " vodService vodJson:" + vodJson);
        vodServiceJs(vodJson);
    }

    /**
     * Empty here; a subclass can override it to handle the JSON the page passed to vodService.
     */
    public void vodServiceJs(String vodJson) {

    }

    @JavascriptInterface
    public void setPlayerMargin(int margin) {
        GrabLogUtils.write(TAG + " setPlayerMargin margin:" + margin);
        setPlayerMarginJs(margin);
    }

    /**
     * Any non-zero margin means the page has a button: a margin of 0 gives 15dp and, for example,
     * 40 gives 70dp, both converted to pixels. The int value itself is never used.
     */
    public void setPlayerMarginJs(int margin) {
        boolean hasButton = margin != 0;
        GrabLogUtils.write(TAG + " updatePlayerMargin  hasButton= " + hasButton);
        // Only a BaseActivity has updateMargin, so any other host activity ignores the request.
        if (mActivity != null && mActivity instanceof BaseActivity) {
            final boolean finalHasButton = hasButton;
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Errors from updateMargin are caught and logged here, on the UI thread, so a
                    // layout failure cannot crash the app.
                    try {
                        ((BaseActivity) mActivity).updateMargin(finalHasButton ? DensityUtil.dip2px(mActivity, 70.0F) : DensityUtil.dip2px(mActivity, 15.0F));
                    } catch (Exception e) {
                        e.printStackTrace();
                        GrabLogUtils.write(e);
                    }
                }
            });
        }
    }

    @JavascriptInterface
    public void setTitle(String title) {
        GrabLogUtils.write(TAG + " setTitle =  " + title);
        // An empty or null title is dropped without touching the title bar.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        // Forwards with an empty colour, so the one-argument form reaches the same setTitleJs hook
        // as the two-argument form.
        setTitle(title, "");
    }

    @JavascriptInterface
    public void setTitle(String title, String colour) {
        GrabLogUtils.write(TAG + " setTitle title:" + title + ", colour:" + colour);
        setTitleJs(title, colour);
    }

    public void setTitleJs(String title, String colour) {
    }

    @JavascriptInterface
    public void setTitleBarLeft(boolean isVisible) {
        GrabLogUtils.write(TAG + "setTitleBarLeft  isVisible =  " + isVisible);
        setTitleBarLeftJs(isVisible);
    }

    public void setTitleBarLeftJs(boolean isVisible) {
    }

    @JavascriptInterface
    public void setTitleBarRight(boolean isVisible, String text, String colour, String url) {
        GrabLogUtils.write(TAG + " setTitleBarRight isVisible:" + isVisible + ", tx:" + text + ", colour:" + colour + ", url:" + url);
        setTitleBarRightJs(isVisible, text, colour, url);
    }

    @TargetApi(19)
    @JavascriptInterface
    public void setTitleBarRight(boolean isVisible, String text, String colour) {
        GrabLogUtils.write(TAG + " setTitleBarRight isVisible:" + isVisible + ", tx:" + text + ", colour:" + colour);
        setTitleBarRightJs(isVisible, text, colour);
    }

    public void setTitleBarRightJs(boolean isVisible, String text, String colour) {
    }


    public void setTitleBarRightJs(boolean isVisible, String text, String colour, String url) {

    }

    @JavascriptInterface
    public void setTitleBarStyle(int styleType) {
        GrabLogUtils.write(TAG + " setTitleBarStyle  styleType =  " + styleType);
        setTitleBarStyleJs(styleType);
    }

    public void setTitleBarStyleJs(int styleType) {

    }

    @JavascriptInterface
    public void setTitleBarBgColour(String colour) {
        GrabLogUtils.write(TAG + " setTitleBarBgColour  colour =  " + colour);
        setTitleBarBgColourJs(colour);
    }

    public void setTitleBarBgColourJs(String colour) {
    }

    @JavascriptInterface
    public String getUserInfo() {
        String userInfo = OrionWebViewUtil.getUserInfo();
        GrabLogUtils.write(TAG + " getUserInfo userInfo = " + userInfo);
        return userInfo;
    }

    @JavascriptInterface
    public void saveDataToNative(String saveLocalJson) {
        Log.d(TAG, "saveDataToNative saveLocalJson:" + saveLocalJson);
        GrabLogUtils.write(TAG + "saveDataToNative saveLocalJson:" + saveLocalJson);
        try {
            // Invalid JSON throws here and is caught below, so nothing is saved and the page gets
            // no completion callback.
            JSONObject jsonObject = new JSONObject(saveLocalJson);
            Iterator keys = jsonObject.keys();
            String intention = "";
            // The value of the first key the iterator yields is not stored. It becomes the
            // intention echoed back to the page. For {"intention":"a","k":"v"}, only k=v is saved,
            // and the page then gets hybrid.saveDicToNativeComplete("a").
            if (keys.hasNext()) {
                intention = jsonObject.getString((String) keys.next());
            }
            while (keys.hasNext()) {
                String key = (String) keys.next();
                // getString turns non-string values such as numbers into text before they are
                // saved; an existing entry with the same key is overwritten.
                SPUtil.saveString(key, jsonObject.getString(key));
            }
            if (mWebView != null && mActivity != null) {
                // jsString turns the intention into a quoted JavaScript string literal, so it can
                // be placed directly inside the call's parentheses.
                final String finalIntention = jsString(intention);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mWebView != null) {
                            mWebView.loadUrl("javascript:hybrid.saveDicToNativeComplete(" + finalIntention + ")");
                            Log.d(TAG, "saveDataToNative load url = javascript:hybrid.saveDicToNativeComplete(" + finalIntention + ")");
                            GrabLogUtils.write(TAG + "saveDataToNative load url = javascript:hybrid.saveDicToNativeComplete(" + finalIntention + ")");
                        }
                    }
                });
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void getValuesFromNativeByKeys(String keyJson) {
        Log.d(TAG, "getValuesFromNativeByKeys keyJson:" + keyJson);
        GrabLogUtils.write(TAG + "getValuesFromNativeByKeys keyJson:" + keyJson);
        // The input is a comma-separated list whose first element is the intention and whose rest
        // are storage keys. For example "x,a,b" answers {"intention":"x","a":<stored
        // a>,"b":<stored b>}.
        if (!TextUtils.isEmpty(keyJson)) {
            try {
                String[] split = keyJson.split(",");
                // With a single element there are no keys to look up, so the page gets no callback
                // at all.
                if (split.length > 1) {
                    final JSONObject resultJson = new JSONObject();
                    resultJson.put("intention", split[0]);
                    for (int i = 1; i < split.length; i++) {
                        resultJson.put(split[i], SPUtil.getString(split[i]));
                    }
                    final String result = resultJson.toString().replace("%", "\\u0025");
                    if (mWebView != null && mActivity != null) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mWebView != null) {
                                    mWebView.loadUrl("javascript:hybrid.getValuesFromNativeCallback(" + result + ")");
                                    Log.d(TAG, "getValuesFromNativeByKeys load url = javascript:hybrid.getValuesFromNativeCallback(" + result + ")");
                                    GrabLogUtils.write(TAG + "getValuesFromNativeByKeys load url = javascript:hybrid.getValuesFromNativeCallback(" + result + ")");
                                }
                            }
                        });
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @JavascriptInterface
    public void copyToClipboard(String cppyText) {
        GrabLogUtils.write(TAG + " copyToClipboard  cppyText =  " + cppyText);
        if (mActivity != null) {
            // Uses the text-only clipboard API; when the activity is null the copy is skipped
            // without telling the page.
            ClipboardManager clipboardManager = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setText(cppyText);
        }
    }

    @JavascriptInterface
    public void showLoading() {
        GrabLogUtils.write(TAG + " showLoading");
        showLoadingJs();
    }

    public void showLoadingJs() {
    }

    @JavascriptInterface
    public void dismissLoading() {
        GrabLogUtils.write(TAG + " dismissLoading");
        dismissLoadingJs();
    }

    public void dismissLoadingJs() {

    }

    @JavascriptInterface
    public void loadURL(String url) {
        GrabLogUtils.write(TAG + " loadURL  url =  " + url);
        loadURLJs(url);
    }

    /**
     * Both guards end the request without telling the page: an empty url, or a url that
     * OrionWebViewUtil.checkUrl reports as handled (returns true).
     */
    public void loadURLJs(String url) {
        Log.d(TAG, "loadURL url = " + url);
        GrabLogUtils.write(TAG + "loadURL url = " + url);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        boolean checkUrl = OrionWebViewUtil.checkUrl(mActivity, url);
        if (checkUrl) {
            return;
        }

        // The url may be rewritten by checkContentUrl. Cookies are synced for the rewritten url
        // before the load is posted, so the first request already carries them.
        final String finalUrl = OrionWebViewUtil.checkContentUrl(url);
        OrionWebViewUtil.syncWebCookies(mActivity, finalUrl);
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mWebView != null) {
                        // The page view is reported against the same url that is then loaded in
                        // this WebView.
                        OrionJSHandler.reportWalletPage(finalUrl);
                        mWebView.loadUrl(finalUrl);
                    }
                }
            });
        }

    }

    @JavascriptInterface
    public void share(String jsonMsg) {
        Log.d(TAG, "share jsonMsg = " + jsonMsg);
        GrabLogUtils.write(TAG + " share jsonMsg = " + jsonMsg);
        BaseApp.HostJumpListener hostJumpListener = BaseApp.getInstance().getHostJumpListener();
        if (hostJumpListener != null) {
            // Hands the page JSON to the host unchanged. The first argument, 2, is the only thing
            // that sets this call apart from weChatAuthLogin, which passes 1 to the same callback.
            hostJumpListener.onWeChatReq(2, jsonMsg);
        }
    }

    @JavascriptInterface
    public void dialog(String json) {//动态生成不同类型的弹窗
        Log.d(TAG, "dialog json = " + json);
        GrabLogUtils.write(TAG + "dialog json = " + json);
        if (mActivity != null && mWebView != null) {
            OrionJSHandler.dialog(mActivity, mWebView, json);
        }
    }

    @JavascriptInterface
    public void weChatAuthLogin(String loginType) {//微信授权登录
        GrabLogUtils.write(TAG + " weChatAuthLogin  loginType =  " + loginType);
        BaseApp.HostJumpListener hostJumpListener = BaseApp.getInstance().getHostJumpListener();
        if (hostJumpListener != null) {
            // Passes the page's loginType to the host with request code 1; with no host listener
            // registered the call does nothing.
            hostJumpListener.onWeChatReq(1, loginType);
        }
    }

    @JavascriptInterface
    public void reportWebInfo(String jsonData) {
        GrabLogUtils.write(TAG + " JavascriptInterface  reportWebInfo,jsonData = " + jsonData);
        LogUtils.d("testReport reportWebInfo from H5:" + jsonData);
        // The raw JSON string goes to H5Report as is; nothing is parsed or checked here.
        H5Report.report(jsonData);
    }

    @JavascriptInterface
    public void getH5ViewPagerInfo(int x, int y, int width, int height) {
        GrabLogUtils.write(TAG + " getH5ViewPagerInfo x = " + x + ", y = " + y + ", width = " + width + ", height = " + height);
        getH5ViewPagerInfoJs(x, y, width, height);
    }

    public void getH5ViewPagerInfoJs(int x, int y, int width, int height) {

    }

    @JavascriptInterface
    public void goPay(String payJson) {
        Log.d("test_pay", "goPay:" + payJson);
        GrabLogUtils.write(TAG + "JavascriptInterface test_pay ， goPay:" + payJson);
        // Any exception thrown while reading a missing or empty bean inside placeOrder is caught
        // and logged there, and the page receives no pay status.
        PlaceOrderSlotsBean placeOrderSlotsBean = new JsonParser().fromJson(payJson, PlaceOrderSlotsBean.class);
        placeOrder(placeOrderSlotsBean, false);
    }

    /**
     * afterLogin is true only on the retry from linkLogin. Because of this, a second not-logged-in
     * result reports failure instead of prompting again, so the flow makes at most one login
     * attempt per goPay.
     */
    private void placeOrder(final PlaceOrderSlotsBean placeOrderSlotsBean, final boolean afterLogin) {
        Log.d("test_pay", "placeOrder afterLogin:" + afterLogin);
        GrabLogUtils.write(TAG + "test_pay ， placeOrder afterLogin:" + afterLogin + "  placeOrderSlotsBean = "+new JsonParser().toJson(placeOrderSlotsBean));
        try {
            OrderUtils.placeOrder(placeOrderSlotsBean.getDomain(), placeOrderSlotsBean.getSubSource(), placeOrderSlotsBean.getAlbumId(),
                    placeOrderSlotsBean.getTrackId(), placeOrderSlotsBean.getContentId(), new OrderUtils.PlaceOrderCallback() {
                        @Override
                        public void onSucceed(SpeakerHistory.OrderBean orderBean) {
                            startOrderPage(orderBean);
                        }

                        @Override
                        public void onNotLogin(final ContentOrderData.DataBeanX dataBeanX) {
                            Log.d("test_pay", "placeOrder dataBeanX:" + new JsonParser().toJson(dataBeanX));
                            GrabLogUtils.write(TAG + "test_pay ， placeOrder dataBeanX:" + new JsonParser().toJson(dataBeanX));
                            // On the retry after login, the page gets type "1" with code "700" and
                            // a fixed failure message, and no second dialog appears.
                            if (afterLogin) {
                                if (mWebView != null) {
                                    mWebView.loadUrl("javascript:payStatusCallBack(" + getPayStatus(STATUS_PLACE_ORDER, "700", "创建订单失败") + ")");
                                    GrabLogUtils.write(TAG + "placeOrder，onNotLogin，afterLogin load url = javascript:payStatusCallBack(" + getPayStatus(STATUS_PLACE_ORDER, "700", "创建订单失败") + ")");
                                }
                            } else {
                                // The first time, asks the user to log in. Choosing the login
                                // button starts linkLogin with the same order request, and the
                                // other button just closes the dialog.
                                DialogUtil.createAlertDialog(mActivity, "", "此内容需要登录才能购买哦", "去登录", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        linkLogin(placeOrderSlotsBean, dataBeanX);
                                    }
                                }, "再想想", null, false).show();
                            }
                        }

                        @Override
                        public void onFailed(int code, String msg) {
                            Log.d("test_pay", "placeOrder code:" + code + ", msg:" + msg);
                            GrabLogUtils.write(TAG + "test_pay ， placeOrder code:" + code + ", msg:" + msg);
                            if (mWebView != null) {
                                // The failure code is turned into a string and sent with type "1",
                                // so the page can tell creation failures from results of the order
                                // page.
                                mWebView.loadUrl("javascript:payStatusCallBack(" + getPayStatus(STATUS_PLACE_ORDER, String.valueOf(code), msg) + ")");
                                GrabLogUtils.write(TAG + "placeOrder，onFailed load url =  javascript:payStatusCallBack(" + getPayStatus(STATUS_PLACE_ORDER, String.valueOf(code), msg) + ")");
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            GrabLogUtils.write(e);
        }
    }

    private void startOrderPage(SpeakerHistory.OrderBean orderBean) {
        BaseApp.HostJumpListener hostJumpListener = BaseApp.getInstance().getHostJumpListener();
        // With no host listener set, the order page never opens and the page gets no status.
        if (hostJumpListener != null) {
            hostJumpListener.onOrder(mActivity, orderBean, new WebOrderCallback() {
                @Override
                public void onSuccess(String msg) {
                    Log.d("test_pay", "placeOrder msg:" + msg);
                    GrabLogUtils.write(TAG + "test_pay ，placeOrder msg:" + msg);
                    if (mWebView != null) {
                        // Success always reports code "200" with type "2", and the message comes
                        // from the host's callback.
                        mWebView.loadUrl("javascript:payStatusCallBack(" + getPayStatus(STATUS_ORDER, "200", msg) + ")");
                        GrabLogUtils.write(TAG + "placeOrder，onFailed load url =  javascript:payStatusCallBack(" + getPayStatus(STATUS_ORDER, "200", msg) + ")");
                    }
                }

                @Override
                public void onError(String code, String msg) {
                    Log.d("test_pay", "placeOrder code:" + code + ", msg:" + msg);
                    GrabLogUtils.write(TAG + "test_pay ，placeOrder code:" + code + ", msg:" + msg);
                    if (mWebView != null) {
                        mWebView.loadUrl("javascript:payStatusCallBack(" + getPayStatus(STATUS_ORDER, code, msg) + ")");
                        GrabLogUtils.write(TAG + "placeOrder，onFailed load url =  javascript:payStatusCallBack(" + getPayStatus(STATUS_ORDER, code, msg) + ")");
                    }
                }
            });
        }
    }

    private void linkLogin(final PlaceOrderSlotsBean placeOrderSlotsBean, ContentOrderData.DataBeanX dataBeanX) {
        PlantFormProxy instance = PlantFormProxy.getInstance();
        // Replaces the platform on the shared PlantFormProxy singleton with a new Xmly before
        // binding, so later users of the proxy see this platform.
        instance.setPlantForm(new Xmly());
        instance.bindLogin(mActivity, PlatformLoginBean.newBuilder()
                .clientId(Constant.getUClientId())
                .accessToken(Constant.getAccessToken())
                .deviceId(Settings.System.getString(mActivity.getContentResolver(), Settings.Secure.ANDROID_ID))
                .skillId(dataBeanX.getSkillId())
                .platformId(dataBeanX.getPlatformId())
                .sourceFlag("0")
                .build(), new ResponseCallBackListener<PlatformLoginResponseBean>() {
            @Override
            public void onSuccess(PlatformLoginResponseBean platformLoginResponseBean) {
                // Once binding succeeds, the order is placed again with afterLogin true.
                placeOrder(placeOrderSlotsBean, true);
            }

            @Override
            public void onError(String errorCode, String error) {
                GrabLogUtils.write(TAG + "  linkLogin, onError : errorCode = " + errorCode + " error = " + error);
                // A binding error reaches the user only as a toast; the page receives no pay
                // status.
                Toast.makeText(mActivity, error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds a JavaScript object literal with unquoted keys for payStatusCallBack. For example
     * ("1", "700", "fail") gives {type:"1",code:"700",message:"fail"}.
     */
    public String getPayStatus(String type, String code, String message) {
        String message2 = "getPayStatus type:" + type + ",code:" + code + ",message:" + message;
        LogUtils.d(message2);
        GrabLogUtils.write(TAG + message2);
        return String.format(Locale.getDefault(), "{type:%s,code:%s,message:%s}", jsString(type), jsString(code), jsString(message));
    }

    /**
     * JSONObject.quote wraps the value in double quotes and escapes quotes, backslashes and
     * control characters; the % replacement follows for the javascript: URL.
     */
    private static String jsString(String value) {
        return JSONObject.quote(value).replace("%", "\\u0025");
    }
}
