/*
 * Shows a payment web page in a WebView activity and hands scheme links off to installed external
 * apps. startPayBrowser puts the title, type and pay bean into the intent extras and stores the
 * listener in CallbackManager under a generated key. initDataFromIntent reads the listener and
 * title back, and getUrl takes the page address from the pay bean. getInterceptUrl watches each
 * URL, remembers the last one containing QQ_PAY_URL, and on a WEIXIN_PAY_URL or QQ_JUMP_URL link
 * reloads that page and opens the link externally. Leaving by back key, left button or right text
 * reports onError to the listener before finishing.
 */
package com.sdk.orion.ui.baselibrary.plantform.weixinpay;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.json.parser.core.JsonParser;
import com.sdk.orion.bean.PlatformLoginBean;
import com.sdk.orion.ui.baselibrary.R;
import com.sdk.orion.ui.baselibrary.base.QQMusicPayBean;
import com.sdk.orion.ui.baselibrary.plantform.bean.OrionSdkResponseBean;
import com.sdk.orion.ui.baselibrary.plantform.listener.CallbackManager;
import com.sdk.orion.ui.baselibrary.plantform.listener.ResponseCallBackListener;
import com.sdk.orion.ui.baselibrary.utils.AttrUtils;
import com.sdk.orion.ui.baselibrary.utils.DensityUtil;
import com.qualefen.common.util.ToastUtils;
import com.sdk.orion.ui.baselibrary.utils.keyboardvisibilityevent.KeyboardVisibilityEvent;
import com.sdk.orion.ui.baselibrary.utils.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import com.sdk.orion.ui.baselibrary.web.BaseBrowserComponent;

import java.util.HashMap;
import java.util.List;

/**
 * 加载支付页面，并跳转到外部应用完成支付
 */
public class WeiXinPayPlatformBrowser extends BaseBrowserComponent {

    /** 关闭支付界面 */
    private static final String ACTION_EXIT = "exit";

    /**
     * Extras key for the pay bean; startPayBrowser writes it and getUrl reads it.
     */
    private static final String PARAMS_PAY = "params_pay";

    /**
     * Package names that isQQClientAvailable and isWeixinAvilible compare against the installed
     * packages.
     */
    private static final String QQ_INSTALL_URL = "com.tencent.mobileqq";
    private static final String WEIXIN_INSTALL_URL = "com.tencent.mm";

    /**
     * URL prefixes matched with contains(), so any URL that embeds one of these strings also
     * matches.
     */
    private static final String QQ_PAY_URL = "https://pay.qq.com/h5/index.shtml";
    private static final String WEIXIN_PAY_URL = "weixin://wap/pay";
    private static final String QQ_PAY_HOST = "https://y.qq.com/m/act/cloudvip/index.html";
    private static final String QQ_JUMP_URL = "mqqapi://forward";

    /**
     * Extras key whose value is the CallbackManager key, not the listener itself.
     */
    private static final String PARAMS_KEY_LISTENER = "key_listener";

    public static final String ACTION_PAY = "pay";
    /**
     * Response code that handlePayCallback treats as success; any other code goes to onError.
     */
    private static final int PAY_BACK = 800;
    public static final String ERROR_CODE_USER_CANCEL = "902";

    private LinearLayout mRootLayout;
    private TextView mRightTextView;
    private Bundle mBundle;
    public static final String BROWSER_TYPE = "browser_type";

    public static final String BROWSER_TITLE = "browser_title";

    /**
     * Stays null when startPayBrowser got no listener, because no key is stored then; the button
     * and back paths check for null before calling it.
     */
    private ResponseCallBackListener mListener;

    private PlatformLoginBean mLoginBean;

    private QQMusicPayBean mPayBean;

    // 第一次进入界面，键盘出现导致ScrollView滚动修正处理
    private int mScreenHeight = 0;
    private int mKeyHeight = 0;
    private View mViewHolder;
    private ScrollView mScrollView;

    private JsonParser mGson = new JsonParser();
    /**
     * Number of URLs seen that contained QQ_PAY_URL; once it is 1 or more, the back key leaves the
     * activity instead of stepping back in WebView history.
     */
    private int mCount = 0;//默认为0

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, so
     * posted scrolls run on the UI thread after pending layout.
     */
    private Handler mHandler = new Handler();
    /**
     * Last URL containing QQ_PAY_URL; it is reloaded after a scheme link is handed off so the
     * WebView stays on the pay page.
     */
    private String mWeixinUrl;

    @Override
    protected String getJSName() {
        return "";
    }

    @Override
    protected String getUrl() {
        // Reads mBundle, which only initDataFromIntent fills.
        mPayBean = mBundle.getParcelable(PARAMS_PAY);
        String url = "";
        url+= mPayBean.getPayUrl();
        return url;
    }

    @Override
    protected String getOrionUrl() {
        return "";
    }

    @Override
    protected void parseOrionUrl(String url) {

    }

    /**
     * Always returns false. The three checks are independent, so a URL that matches more than one
     * runs each matching branch in order.
     */
    @Override
    protected boolean getInterceptUrl(WebView view, String url) {
        if (url != null && url.contains(QQ_PAY_URL)) {
            mCount += 1;
            mWeixinUrl = url;
        }
        if (url != null && url.contains(WEIXIN_PAY_URL)) {
            view.loadUrl(mWeixinUrl);
            if (isWeixinAvilible(this)) {
                // ACTION_VIEW with the scheme URI lets whichever installed app handles that scheme
                // take over the payment.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } else {
                ToastUtils.showToast(getResources().getString(R.string.orion_sdk_no_weixin_install));
            }
        }

        if (url != null && url.contains(QQ_JUMP_URL)) {
            view.loadUrl(mWeixinUrl);
            if (isQQClientAvailable(this)) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } else {
                ToastUtils.showToast(getResources().getString(R.string.orion_sdk_no_qq_install));
            }
        }
        return false;
    }

    /**
     * Runs the listener on the UI thread. For example, code 800 calls onSuccess, while code 500
     * calls onError("500", desc).
     */
    private void handlePayCallback(final OrionSdkResponseBean responseBean) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (responseBean.getCode() == PAY_BACK) {
                    mListener.onSuccess(responseBean);
                } else {
                    mListener.onError(responseBean.getCode() + "", responseBean.getDesc());
                }
            }
        });
    }

    /**
     * Splits the query into a map, e.g. "p?a=1&b=2" gives {a=1, b=2}. With no '?', indexOf is -1,
     * so the whole string is parsed. Text after the first '=' is kept whole. A pair without '='
     * makes substring(0, -1) throw.
     */
    private HashMap<String, String> getParams(String url) {
        String[] mStrings;
        HashMap<String, String> map = new HashMap<>(2);

        String st = url.substring(url.indexOf("?") + 1);

        mStrings = st.split("&");

        for (int i = 0; i < mStrings.length; i++) {
            map.put(mStrings[i].substring(0, mStrings[i].indexOf("=")), mStrings[i].substring((mStrings[i].indexOf("=") + 1)));
        }

        return map;
    }

    @Override
    protected boolean initDataFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            mBundle = intent.getExtras();
            if (mBundle != null) {
                // The listener is looked up by the key startPayBrowser stored. The fields are set
                // before super runs, so the base class sees them.
                mListener = CallbackManager.getInstance().getResponseCallBackListener(mBundle.getString(PARAMS_KEY_LISTENER));
                mSpecifyTitle = mBundle.getString(BROWSER_TITLE);
            }
        }
        return super.initDataFromIntent();
    }

    @Override
    protected void onResume() {
        // Runs on every resume, so the views are looked up and the listeners installed again each
        // time.
        super.onResume();
        mRootLayout = (LinearLayout) findViewById(R.id.root_layout);

        mRightTextView = (TextView) findView(R.id.right_text);
        mRightTextView.setVisibility(View.VISIBLE);
        mRightTextView.setTextColor(AttrUtils.getColorAttr(this, R.attr.orion_sdk_activity_top_bar_right_color));
        mRightTextView.setText(AttrUtils.getStringAttr(this, R.attr.orion_sdk_wechat_tab_bar_right_text));

        mScrollView = (ScrollView) findViewById(R.id.scroll_view);
        mScreenHeight = this.getWindowManager().getDefaultDisplay().getHeight(); //获取屏幕高度
        // One third of the display height, e.g. 1920 px gives 640.
        mKeyHeight = mScreenHeight / 3;

        mViewHolder = findViewById(R.id.view_holder);
        setButtonAction();
        setKeyAction();
    }

    private void setKeyAction() {
        mWebView.setOnKeyListener(new View.OnKeyListener() {


            public boolean onKey(View v, int keyCode, KeyEvent event) {

                return webViewBackAction(keyCode, event);
            }

        });

        KeyboardVisibilityEvent.setEventListener(this,
                new KeyboardVisibilityEventListener() {
                    @Override
                    public void onVisibilityChanged(boolean isOpen) {
                        // 键盘弹出时占位并上滚，收起时恢复
                        if (isOpen) {
                            mViewHolder.setVisibility(View.VISIBLE);
                            // scrollTo sets an absolute offset in dp converted to px. ScrollView
                            // clamps the negative value to the top, so closing the keyboard
                            // returns to the start.
                            scrollToPosition(250);
                        } else {
                            mViewHolder.setVisibility(View.GONE);
                            scrollToPosition(-250);
                        }
                    }
                });
    }

    private void setButtonAction() {
        // mBtnLeft comes from the base class; it reports a user cancel the same way the back key
        // does.
        mBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backAction();
            }
        });

        mRightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The right-hand text reports code "901" with the operation-success string
                    // through onError, not onSuccess.
                    mListener.onError("901", getResources().getString(R.string.orion_sdk_pay_dialog_operation_success));
                }
                finish();
            }
        });
    }

    /**
     * Handles only ACTION_DOWN of BACK; the UP event returns false. If history exists and mCount
     * is 0, it goes back in the WebView. If history exists and mCount is 1 or more, or there is no
     * history, it cancels through backAction.
     */
    private boolean webViewBackAction(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) { //表示按返回键 时的操作
            if (mWebView.canGoBack()) {
                if (mCount >= 1) {
                    backAction();
                    return true;
                } else {
                    mWebView.goBack();
                    return true;
                }
            } else {
                backAction();
                return true;
            }
        }
        return false;
    }


    private void scrollToPosition(final int value) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mScrollView.scrollTo(0, DensityUtil.dip2px(WeiXinPayPlatformBrowser.this, value));
            }
        });
    }

    /**
     * 应用跳转外部应用页面
     *
     * @param context    上下文
     * @param title      标题
     * @param listener   回调
     * @param payBean    支付信息
     */

    public static void startPayBrowser(Context context, String title,
                                       QQMusicPayBean payBean,
                                       ResponseCallBackListener listener) {
        Intent intent = new Intent(context, WeiXinPayPlatformBrowser.class);
        // NEW_TASK lets the start work from a non-activity context such as the application.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putInt(BROWSER_TYPE, BROWSER_TYPE_PAY);
        bundle.putString(BROWSER_TITLE, title);
        bundle.putParcelable(PARAMS_PAY, payBean);
        // The listener is stored in CallbackManager because extras cannot carry an arbitrary
        // object, and only its string key travels in the bundle.
        createRequestParamBundle(bundle, listener);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * startPayBrowser always writes BROWSER_TYPE_PAY; payIntent checks for it.
     */
    public static final int BROWSER_TYPE_PAY = 1;
    public static final int BROWSER_TYPE_BIND = 0;

    /**
     * 再次启动支付页面并带上退出标记，使其关闭
     *
     * @param context 上下文
     */

    public static void closeBrowser(Context context) {
        Intent intent = new Intent(context, WeiXinPayPlatformBrowser.class);
        // onNewIntent finishes the activity when this extra is true.
        intent.putExtra(ACTION_EXIT, true);
        context.startActivity(intent);
    }

    private static void createRequestParamBundle(Bundle bundle,
                                                 ResponseCallBackListener listener) {
        if (listener != null) {
            CallbackManager callbackManager = CallbackManager.getInstance();
            String key = callbackManager.genCallbackKey();
            callbackManager.setResponseCallBackListener(key, listener);
            bundle.putString(PARAMS_KEY_LISTENER, key);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Finishes only when the ACTION_EXIT flag is present; other new intents are ignored.
        if (intent != null && intent.getBooleanExtra(ACTION_EXIT, false)) {
            finish();
        }
    }

    private boolean payIntent() {
        // The default -1 means a bundle without a type is not treated as a pay intent.
        return mBundle != null
                && mBundle.getInt(WeiXinPayPlatformBrowser.BROWSER_TYPE, -1) == BROWSER_TYPE_PAY;
    }

    @Override
    protected String getSpecifyTitle() {
        // mSpecifyTitle is a base-class field that initDataFromIntent sets from BROWSER_TITLE.
        return mSpecifyTitle;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This catches any back press that reaches the activity and cancels at once, without
        // checking WebView history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backAction();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void backAction() {
        // Reports ERROR_CODE_USER_CANCEL before finish, so the caller learns the page closed
        // without a result.
        if (mListener != null) {
            mListener.onError(ERROR_CODE_USER_CANCEL, getResources().getString(R.string.orion_sdk_pay_dialog_operation_back));
        }
        finish();
    }

    /**
     * Scans every installed package for an exact name match and returns true on the first one
     * found.
     */
    public static boolean isWeixinAvilible(Context context) {
        // 获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> packages = packageManager.getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                PackageInfo packageInfo = packages.get(i);

                if (packageInfo.packageName.equals(WEIXIN_INSTALL_URL)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals(QQ_INSTALL_URL)) {
                    return true;
                }
            }
        }
        return false;
    }
}
