/*
 * A web activity that shows either a platform account-binding page or a payment page, chosen by
 * the BROWSER_TYPE extra that the two static start methods set. The caller's callback cannot
 * travel inside an Intent, so it is parked in CallbackManager under a generated key and read back
 * in initDataFromIntent. When the page navigates to the Orion callback URL, parseOrionUrl reads
 * the action and data query parameters; for login it decodes the JSON result and reports success
 * or error on the UI thread. closeBrowser ends a running instance through onNewIntent with an exit
 * flag.
 */
package com.sdk.orion.ui.baselibrary.plantform;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.sdk.orion.bean.PlatformLoginBean;
import com.sdk.orion.bean.PlatformLoginResponseBean;
import com.sdk.orion.ui.baselibrary.R;
import com.sdk.orion.ui.baselibrary.base.QQMusicPayBean;
import com.sdk.orion.ui.baselibrary.plantform.listener.CallbackManager;
import com.sdk.orion.ui.baselibrary.plantform.listener.ResponseCallBackListener;
import com.sdk.orion.ui.baselibrary.utils.DialogUtil;
import com.sdk.orion.ui.baselibrary.utils.UrlUtil;
import com.sdk.orion.ui.baselibrary.web.BaseBrowserComponent;
import com.sdk.orion.ui.baselibrary.widget.dialog.CommonDialog;
import com.sdk.orion.utils.ParamsUtils.ParamsUtil;
import com.sdk.orion.utils.Urls;

import java.util.HashMap;

public class PlatformBrowser extends BaseBrowserComponent {

    private static final String PARAMS_LOGIN = "params_login";
    private static final String PARAMS_PAY = "params_pay";

    private static final String PARAMS_KEY_LISTENER = "key_listener";
    private static final String ACTION_EXIT = "exit";

    public static final String ACTION_LOGIN = "login";
    public static final String ACTION_PAY = "pay";

    public static final String BROWSER_TYPE = "browser_type";
    public static final String BROWSER_TITLE = "browser_title";
    public static final int BROWSER_TYPE_BIND = 0;
    public static final int BROWSER_TYPE_PAY = 1;

    public static final String ERROR_CODE_USER_CANCEL = "902";

    private Gson mGson  = new Gson();
    private Bundle mBundle;
    /**
     * The listener read back from CallbackManager. It stays null when the start call passed no
     * listener, and results are then ignored.
     */
    private ResponseCallBackListener mListener;
    private PlatformLoginBean mLoginBean;

    private QQMusicPayBean mPayBean;
    private static final String QQ_PAY_HOST = "https://y.qq.com/m/act/cloudvip/index.html";

    /**
     * Puts the type, title and login bean into the extras. The listener is registered separately
     * under a key, and with a null listener no key is written at all.
     */
    public static void startLoginBrowser(Context context, String title, PlatformLoginBean bean, ResponseCallBackListener responseCallBackListener) {
        Intent intent = new Intent(context, PlatformBrowser.class);
        Bundle bundle = new Bundle();
        bundle.putInt(BROWSER_TYPE, BROWSER_TYPE_BIND);
        bundle.putString(BROWSER_TITLE, title);
        bundle.putParcelable(PARAMS_LOGIN, bean);
        createRequestParamBundle(bundle, responseCallBackListener);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    public static void startPayBrowser(Context context, String title, QQMusicPayBean bean, ResponseCallBackListener responseCallBackListener) {
        Intent intent = new Intent(context, PlatformBrowser.class);
        Bundle bundle = new Bundle();
        bundle.putInt(BROWSER_TYPE, BROWSER_TYPE_PAY);
        bundle.putString(BROWSER_TITLE, title);
        bundle.putParcelable(PARAMS_PAY, bean);
        createRequestParamBundle(bundle, responseCallBackListener);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Sends only the exit flag. That flag is read in onNewIntent alone, so it acts only on an
     * instance that receives this intent as a new intent.
     */
    public static void closeBrowser(Context context) {
        Intent intent = new Intent(context, PlatformBrowser.class);
        intent.putExtra(ACTION_EXIT, true);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resizes the layout for the keyboard and starts with it hidden. The left button is
        // rebound on every resume so that it asks for confirmation instead of closing at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        mBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog();
            }
        });
    }

    private static void createRequestParamBundle(Bundle bundle, ResponseCallBackListener responseCallBackListener) {
        if (responseCallBackListener != null) {
            CallbackManager callbackManager = CallbackManager.getInstance();
            // Each call generates a new key, so concurrent browsers each keep their own listener.
            String key = callbackManager.genCallbackKey();
            callbackManager.setResponseCallBackListener(key, responseCallBackListener);
            bundle.putString(PARAMS_KEY_LISTENER, key);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            boolean isExit = intent.getBooleanExtra(ACTION_EXIT, false);
            if (isExit) {
                finish();
            }
        }
    }

    @Override
    protected boolean initDataFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            mBundle = intent.getExtras();
            if (mBundle != null) {
                CallbackManager callbackManager = CallbackManager.getInstance();
                // Reads back the listener stored under the key from the start method. The title is
                // set before the superclass initialization runs.
                mListener = callbackManager.getResponseCallBackListener(mBundle.getString(PARAMS_KEY_LISTENER));
                mSpecifyTitle = mBundle.getString(BROWSER_TITLE);
            }
        }
        return super.initDataFromIntent();
    }


    private boolean loginIntent() {
        // The default of -1 makes a missing type match neither the login case nor the pay case.
        return mBundle != null && mBundle.getInt(BROWSER_TYPE, -1) == BROWSER_TYPE_BIND;
    }

    private boolean payIntent() {
        return mBundle != null && mBundle.getInt(BROWSER_TYPE, -1) == BROWSER_TYPE_PAY;
    }

    @Override
    protected String getSpecifyTitle() {
        return mSpecifyTitle;
    }

    @Override
    protected String getUrl() {
        if (loginIntent()) {
            // mLoginBean is only loaded here, and getOrionUrl reads its platform id, so for login
            // this method must run before getOrionUrl.
            mLoginBean = mBundle.getParcelable(PARAMS_LOGIN);
            return ParamsUtil.createPlatformLoginRequestUrl(Urls.getOrionPlatformLoginUrl(), mLoginBean);
        } else if (payIntent()){
            mPayBean = mBundle.getParcelable(PARAMS_PAY);
            // Concatenating with an empty string always yields a String; a null pay URL becomes
            // the text "null".
            return "" + mPayBean.getPayUrl();
        }


        return "";
    }

    @Override
    protected String getOrionUrl() {
        if (loginIntent()) {
            // The login callback address is the fixed host, then the platform id, then
            // "/callback"; for example, platform id 7 gives ".../7/callback". Payment has no
            // callback address.
            StringBuffer sb = new StringBuffer();
            sb.append("https://www.callback-host.example/");
            sb.append(mLoginBean.getPlatformId());
            sb.append("/callback");
            return sb.toString();
        } else if (payIntent()) {
            return "";
        }
        return "";
    }

    @Override
    protected boolean getInterceptUrl(WebView view, String url) {
        if (!TextUtils.isEmpty(url) && view.getHitTestResult() == null) {
            view.loadUrl(url);
            return true;
        }
        return false;
    }

    @Override
    protected String getJSName() {
        return "";
    }

    @Override
    protected void parseOrionUrl(String url) {
        // With no listener, the URL is not parsed at all, because the results would have nowhere
        // to go.
        if (mListener == null) {
            return;
        }
        HashMap<String, String> params = getParams(url);
        String action = params.get("action");
        String data = params.get("data");
        // A callback without data is ignored for both actions. Only login data is URL-decoded and
        // parsed from JSON into the response bean, and a null parse result is dropped.
        if (!TextUtils.isEmpty(data)) {
            if (ACTION_LOGIN.equals(action)) {
                PlatformLoginResponseBean platformLoginResponseBean = mGson.fromJson(UrlUtil.getURLDecoderString(data), PlatformLoginResponseBean.class);
                if (platformLoginResponseBean != null) {
                    handleLoginCallback(platformLoginResponseBean);
                }
            } else if (ACTION_PAY.equals(action)) {
                handlePayCallback();
            }
        }
    }

    private void handleLoginCallback(PlatformLoginResponseBean platformLoginResponseBean) {
        // The listener runs on the UI thread. Code "200" counts as success; any other code, null
        // included, goes to onError together with the bean's description.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ("200".equals(platformLoginResponseBean.getCode())) {
                    mListener.onSuccess(platformLoginResponseBean);
                } else {
                    mListener.onError(platformLoginResponseBean.getCode(), platformLoginResponseBean.getDesc());
                }
            }
        });
    }

    private void handlePayCallback() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    private HashMap<String, String> getParams(String url) {
        HashMap<String, String> paramMap = new HashMap<>(2);
        // With no '?' present, indexOf gives -1 + 1 = 0 and the whole URL is parsed. For
        // "x?action=login&data=a%3Db" the result is {action=login, data=a%3Db}. Values stay
        // encoded, a repeated key keeps its last value, and a part without '=' is skipped.
        url = url.substring(url.indexOf("?") + 1);
        String[] parts = url.split("&");
        for (int i = 0; i < parts.length; i++) {
            // The split happens at the first '=' only, so "data=a=b" keeps "a=b" as the value.
            int eq = parts[i].indexOf("=");
            if (eq < 0) {
                continue;
            }
            String key = parts[i].substring(0, eq);
            String value = parts[i].substring(eq + 1);
            paramMap.put(key, value);
        }
        return paramMap;
    }

    private void exitDialog() {
        // Asks before closing: the confirm button finishes the activity and the cancel button only
        // dismisses the dialog. Outside touches and back presses cannot close it, so the user has
        // to choose.
        CommonDialog dialog = DialogUtil.createAlertDialog(mActivity,
                R.string.orion_sdk_dialog_logout_prop,
                R.string.orion_sdk_dialog_logout_is_logout,
                R.string.orion_sdk_dialog_logout_sure,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PlatformBrowser.this.finish();
                    }
                },
                R.string.orion_sdk_dialog_logout_cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        dialog.setButtonColor(-2, R.color.orion_sdk_red);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super is not called for back, so the default close does not happen and the dialog
        // decides instead; other keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitDialog();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
