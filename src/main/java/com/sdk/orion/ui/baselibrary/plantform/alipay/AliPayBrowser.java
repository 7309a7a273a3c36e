/*
 * Runs an Alipay payment page in an in-app browser and turns its outcome into calls on the
 * caller's listener. A Bundle cannot carry the listener object, so startPayBrowserALiPay stores it
 * in CallbackManager under a generated key, and initDataFromIntent fetches it back by that key.
 * getUrl builds the payment page address from the pay bean in the extras. getInterceptUrl sends
 * Alipay app links to the system and callback URLs to parseOrionUrl. A close action is decoded
 * into a ResponseBean, reported to the listener, and the screen then closes.
 */
package com.sdk.orion.ui.baselibrary.plantform.alipay;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.json.parser.core.JsonParser;
import com.sdk.orion.ui.baselibrary.R;
import com.sdk.orion.ui.baselibrary.base.OrionAliPayBean;
import com.sdk.orion.ui.baselibrary.plantform.listener.CallbackManager;
import com.sdk.orion.ui.baselibrary.plantform.listener.ResponseCallBackListener;
import com.sdk.orion.ui.baselibrary.utils.DialogUtil;
import com.sdk.orion.ui.baselibrary.utils.UrlUtil;
import com.sdk.orion.ui.baselibrary.web.BaseBrowserComponent;
import com.sdk.orion.ui.baselibrary.widget.dialog.CommonDialog;
import com.sdk.orion.utils.Urls;

import java.util.HashMap;

public class AliPayBrowser extends BaseBrowserComponent {

    private boolean mIsPush;

    public static final String BROWSER_TYPE = "browser_type";
    public static final int BROWSER_TYPE_BIND = 0;
    public static final int BROWSER_TYPE_PAY = 1;
    public static final String ACTION_PAY = "pay";
    public static final String ACTION_LOGIN = "login";
    private static final String ACTION_EXIT = "close";
    private static final String PARAMS_KEY_LISTENER = "key_listener";
    public static final String BROWSER_TITLE = "browser_title";
    private static final String PARAMS_PAY = "params_pay";
    private static final String PARAMS_LOGIN = "params_login";
    private OrionAliPayBean mPayBean;
    /**
     * Listener recovered from CallbackManager. When it is null, parseOrionUrl and the exit dialog
     * report nothing.
     */
    private ResponseCallBackListener mListener;
    /**
     * Result code in the close callback that counts as success. Any other code is passed to
     * onError.
     */
    private static final int ALI_RESPONSE_CALLBACK = 800;
    /**
     * Launch extras, refreshed by initDataFromIntent and onNewIntent. payIntent, getUrl and
     * getOrionUrl read the type and pay bean from here.
     */
    private Bundle mBundle;
    /**
     * Prefix of links meant for the Alipay app. getInterceptUrl matches it anywhere in the URL,
     * not only at the start.
     */
    private static final String ALI_PLATFORM_JUMP = "alipays://platformapi";

    /**
     * The extras mark the launch as BROWSER_TYPE_PAY so payIntent recognizes it, carry the title
     * shown by getSpecifyTitle, and hold the parcelable bean that getUrl reads.
     */
    public static void startPayBrowserALiPay(Activity activity, String callBackTitle, OrionAliPayBean aliPayBean, ResponseCallBackListener listener) {
        Intent intent = new Intent(activity, AliPayBrowser.class);
        Bundle bundle = new Bundle();
        bundle.putInt(BROWSER_TYPE, BROWSER_TYPE_PAY);
        bundle.putString(BROWSER_TITLE, callBackTitle);
        bundle.putParcelable(PARAMS_PAY, aliPayBean);
        createRequestParamBundle(bundle, listener);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * With a null listener no key is put in the bundle, and the key-based lookup in
     * initDataFromIntent is the only way back to the listener.
     */
    private static void createRequestParamBundle(Bundle bundle, ResponseCallBackListener<?> listener) {
        if (listener != null) {
            CallbackManager instance = CallbackManager.getInstance();
            String key = instance.genCallbackKey();
            instance.setResponseCallBackListener(key, listener);
            bundle.putString(PARAMS_KEY_LISTENER, key);
        }
    }

    /**
     * Re-reads the pay bean from the current extras on every resume. It also makes the left
     * top-bar button open the same exit prompt as the back key.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (payIntent()) {
            mBundle = getIntent().getExtras();
            mPayBean = mBundle.getParcelable(PARAMS_PAY);
            mIsPush = mPayBean.getPush_start();
        }
        mBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog();
            }
        });
    }

    /**
     * Fills mBundle, mListener and mSpecifyTitle from the extras, then returns the base class
     * result unchanged.
     */
    @Override
    protected boolean initDataFromIntent() {
        Intent intent = getIntent();
        if (null != intent) {
            mBundle = intent.getExtras();
            if (null != mBundle) {
                CallbackManager instance = CallbackManager.getInstance();
                mListener = instance.getResponseCallBackListener(mBundle.getString(PARAMS_KEY_LISTENER));
                mSpecifyTitle = mBundle.getString(BROWSER_TITLE);
            }
        }

        return super.initDataFromIntent();
    }

    /**
     * True only when extras exist and carry BROWSER_TYPE_PAY. A missing type defaults to -1, so
     * untyped or bind launches get empty URLs from getUrl and getOrionUrl.
     */
    private boolean payIntent() {
        return mBundle != null && mBundle.getInt(BROWSER_TYPE, -1) == BROWSER_TYPE_PAY;
    }

    @Override
    protected String getSpecifyTitle() {
        return mSpecifyTitle;
    }

    /**
     * Re-reads the bean so the address follows the current bundle. Example: token t1, trade a9 and
     * client c2 give the pay URL followed by
     * ?pay_access_token=t1&out_trade_no=a9&pay_client_id=c2.
     */
    @Override
    protected String getUrl() {
        if (payIntent()) {
            mPayBean = mBundle.getParcelable(PARAMS_PAY);
            return Urls.getOrionPlatformAliPayUrl() + "?pay_access_token=" + mPayBean.getPay_access_token()
                    + "&out_trade_no=" + mPayBean.getOut_trade_no() + "&pay_client_id=" + mPayBean.getPay_client_id();
        }
        return "";
    }

    /**
     * Asks the package manager whether any activity handles a view intent for the Alipay startApp
     * link. A null resolution means nothing is installed to handle it.
     */
    public static boolean checkAliPayInstalled(Context context) {
        Uri uri = Uri.parse(ALI_PLATFORM_JUMP + "/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    /**
     * Address the page navigates to when it is done. getInterceptUrl matches it to route the URL
     * to parseOrionUrl.
     */
    @Override
    protected String getOrionUrl() {
        if (payIntent()) {
            return "https://www.shophost.example/alipay_wap/callback";
        }
        return "";
    }

    @Override
    protected String getJSName() {
        return "";
    }

    @Override
    public boolean showPlayer() {
        return false;
    }

    /**
     * The order of checks matters. Alipay app links are tested first and opened externally only
     * when checkAliPayInstalled finds a handler. Callback addresses, in this form or the fixed
     * http form, go to parseOrionUrl. Any other non-empty URL is loaded into the same view when
     * getHitTestResult returns null.
     */
    @Override
    protected boolean getInterceptUrl(WebView view, String url) {
        if (url.contains(ALI_PLATFORM_JUMP)) {
            if (checkAliPayInstalled(this)) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
            return false;
        } else if (url.contains(getOrionUrl()) || url.contains("http://www.shophost.example/alipay_wap/callback")) {
            parseOrionUrl(url);
            return true;
        } else if (!TextUtils.isEmpty(url) && view.getHitTestResult() == null) {
            view.loadUrl(url);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads the action and data query values. Nothing happens without a listener or with empty
     * data, and the pay action is ignored. Only close has its data URL-decoded, parsed as JSON
     * into a ResponseBean and passed to handlePayCallback. Example: ...?action=close&data=<encoded
     * JSON> does this.
     */
    @Override
    protected void parseOrionUrl(String url) {
        if (mListener == null) {
            return;
        }

        HashMap<String, String> params = getParams(url);
        String action = params.get("action");
        String jsonstr = params.get("data");

        if (TextUtils.isEmpty(jsonstr)) {
            return;
        }

        if (ACTION_PAY.equals(action)) {
            return;
        }
        if (ACTION_EXIT.equals(action)) {
            JsonParser parser = new JsonParser();
            ResponseBean responseBean = parser.parse(UrlUtil.getURLDecoderString(jsonstr), ResponseBean.class);
            handlePayCallback(responseBean);
        }
    }

    /**
     * Runs on the UI thread so the listener and finish() are called there. Code 800 calls
     * onSuccess only when data.user_message is present. Any other code calls onError with the code
     * as text and desc. Once the listener and bean exist, the screen finishes 2500 ms later in
     * every case.
     */
    private void handlePayCallback(final ResponseBean responseBean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mListener == null || responseBean == null) {
                    return;
                }

                if (responseBean.code == ALI_RESPONSE_CALLBACK) {
                    if (responseBean.getData() != null && responseBean.getData().getUser_message() != null && mListener != null) {
                        mListener.onSuccess(responseBean.getData().getUser_message());
                    }
                } else if (mListener != null && responseBean != null) {
                    mListener.onError(responseBean.code + "", responseBean.desc);
                }

                Handler handler = new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        finish();
                        return false;
                    }
                });
                handler.sendEmptyMessageDelayed(0, 2500);
            }
        });
    }

    /**
     * Splits the text after the first '?' on '&', and each piece at its first '='. Pieces without
     * '=' are skipped, a repeated key keeps its last value, and values stay encoded. Without a
     * '?', indexOf gives -1 and the whole URL is parsed. Example: a?action=close&data=x=y gives
     * action→close and data→x=y.
     */
    private HashMap<String, String> getParams(String url) {
        HashMap<String, String> params = new HashMap<>(2);
        String paramStr = url.substring(url.indexOf("?") + 1);
        String[] paramArray = paramStr.split("&");
        for (int i = 0; i < paramArray.length; i++) {
            String itemStr = paramArray[i];
            if (itemStr.indexOf("=") < 0) {
                continue;
            }
            params.put(itemStr.substring(0, itemStr.indexOf("=")), itemStr.substring(itemStr.indexOf("=") + 1));
        }

        return params;
    }

    /**
     * Filled by JsonParser from the decoded "data" JSON: code, desc and data.user_message.
     */
    public static class ResponseBean {
        private int code;
        private String desc;
        private ResponseMessage data;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public ResponseMessage getData() {
            return data;
        }

        public void setData(ResponseMessage data) {
            this.data = data;
        }
    }

    /**
     * Nested data object. Its user_message is the text that handlePayCallback passes to onSuccess.
     */
    public static class ResponseMessage {
        private String user_message;

        public String getUser_message() {
            return user_message;
        }

        public void setUser_message(String user_message) {
            this.user_message = user_message;
        }
    }

    /**
     * A new launch into an existing instance replaces the intent and bundle, then opens the pay
     * URL at once, built the same way as in getUrl. mListener keeps the value found by
     * initDataFromIntent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        mBundle = intent.getExtras();
        if (mBundle != null) {
            mPayBean = mBundle.getParcelable(PARAMS_PAY);
            openUrl(Urls.getOrionPlatformAliPayUrl() + "?pay_access_token=" + mPayBean.getPay_access_token()
                    + "&out_trade_no=" + mPayBean.getOut_trade_no() + "&pay_client_id=" + mPayBean.getPay_client_id());
        }
    }


    /**
     * Both buttons report onError and then finish: the first button sends 901 and the back button
     * sends 902, each with its localized text. Cancel on outside touch and on back are both off,
     * so the user must pick a button.
     */
    private void exitDialog() {
        CommonDialog dialog = DialogUtil.createAlertDialog(this, R.string.orion_sdk_pay_dialog_prompting, R.string.orion_sdk_pay_dialog_title, R.string.orion_sdk_pay_dialog_success, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mListener != null) {
                    mListener.onError("901", AliPayBrowser.this.getResources().getString(R.string.orion_sdk_pay_dialog_operation_success));
                }
                finish();
            }
        }, R.string.orion_sdk_pay_dialog_back, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mListener != null) {
                    mListener.onError("902", AliPayBrowser.this.getResources().getString(R.string.orion_sdk_pay_dialog_operation_back));
                }
                finish();
            }
        });
        dialog.setButtonColor(-2, R.color.orion_sdk_red);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * The back key opens exitDialog and returns false instead of leaving. Other keys go to the
     * base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitDialog();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
