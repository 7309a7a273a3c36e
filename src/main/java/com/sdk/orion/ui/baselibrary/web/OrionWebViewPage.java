/*
 * Hosts a web page in a fragment and connects it to native code. The static launch helpers start
 * the hosting activity with the URL and flags as extras, initArguments reads them back, initView
 * builds and configures the WebView, and loadData performs the first load. The stack flag decides
 * which WebViewClient is installed: the stack client keeps its own URL stack, which drives back
 * navigation, while the normal client can open other links in a new page and serves min.js from
 * assets. The page reaches native code through the "JSBridge" object, native code reaches the page
 * through hybrid.* script calls, and speaker status is pushed into content pages. The clients, the
 * chrome client and the title-bar handlers all share fields such as mIsError, mCurrentUrl and the
 * static mTitle.
 */
package com.sdk.orion.ui.baselibrary.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.json.parser.core.JsonParser;
import com.syratro.network.NetworkStatus;
import com.sdk.orion.bean.SpeakerStatus;
import com.sdk.orion.ui.baselibrary.BaseApp;
import com.sdk.orion.ui.baselibrary.R;
import com.sdk.orion.ui.baselibrary.activity.BaseActivity;
import com.sdk.orion.ui.baselibrary.activity.FragActivityBuilder;
import com.sdk.orion.ui.baselibrary.config.OrionResConfig;
import com.sdk.orion.ui.baselibrary.fragment.BaseFragment;
import com.sdk.orion.ui.baselibrary.infoc.record.h5.H5DetailReport;
import com.sdk.orion.ui.baselibrary.infoc.record.h5.H5ListPageReport;
import com.sdk.orion.ui.baselibrary.miniplayer.api.OrionISpeakerStatusCallback;
import com.sdk.orion.ui.baselibrary.miniplayer.api.OrionInverseControlManager;
import com.sdk.orion.ui.baselibrary.miniplayer.api.OrionSpeakerStatusManager;
import com.sdk.orion.ui.baselibrary.utils.LogUtils;
import com.sdk.orion.ui.baselibrary.utils.NetUtil;
import com.qualefen.common.util.ToastUtils;
import com.sdk.orion.ui.baselibrary.widget.dialog.OrionLoadingDialog;
import com.sdk.orion.utils.GrabLogUtils;
import com.sdk.orion.utils.ParamsUtils.Slots;

import java.io.IOException;
import java.io.InputStream;
import java.util.Stack;

/**
 * The lint warning is suppressed because initView enables JavaScript for every page this fragment
 * shows.
 */
@SuppressLint("SetJavaScriptEnabled")
public class OrionWebViewPage extends BaseFragment {
    private static final String TAG = "OrionWebViewPage";

    /**
     * Extra keys that initArguments reads back. PARAM_BACK_TO_SOURCE makes stack-mode back finish
     * the activity instead of stepping to an earlier page.
     */
    public static final String PARAM_BACK_TO_SOURCE = "back_to_source";
    public static final String PARAM_STACK_WEBVIEW = "stack_webview";
    /**
     * Request codes that let onActivityResult tell the legacy single-URI chooser result from the
     * array-based one.
     */
    public static final int FILECHOOSER_RESULTCODE = 5173;
    public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 5174;
    /**
     * Progress value that onProgressChanged treats as a finished load.
     */
    private static final int LOAD_PROGRESS_NUMBER = 100;
    /**
     * Last path segment that NormalWebViewClient intercepts and answers from the app's assets
     * instead of the network.
     */
    public static final String LOCAL_JS_FILE_NAME = "min.js";

    /**
     * Set in initView and nulled in onDestroy. The speaker-status paths check it for null, so
     * status callbacks that arrive after destruction do nothing.
     */
    private WebView mWebView = null;
    /**
     * Only one of these two clients is ever created, chosen by isStackWebView. pageGoBack returns
     * false when the stack client is absent.
     */
    private NormalWebViewClient mNormalClient;
    private StackWebViewClient mStackClient;

    /**
     * Set by the error handlers when a main-frame load fails. While set, full progress does not
     * call showContentView and checkNetNotWork retries the load. Each loadData call clears it
     * first.
     */
    private boolean mIsError;
    /**
     * mLoadUrl starts as the url extra and is rewritten by checkContentUrl when loaded. mStartUrl
     * keeps the value as first read.
     */
    private String mLoadUrl = "", mStartUrl = "";
    /**
     * Target loaded natively by the right title-bar button in link mode. It is stored only when
     * the page asks for a visible button.
     */
    private String mRightUrl = "";

    private ImageView mBack;
    private TextView mTitleTv;
    /**
     * Static, so the launch helpers and every instance share one title. The helpers write it after
     * start(), and onReceivedTitle replaces it for each page.
     */
    private static String mTitle = "";
    /**
     * Set when shouldOverrideUrlLoading lets a link load in-app. Once non-empty, loadData reloads
     * the current page instead of loading the launch URL again.
     */
    private String mCurrentUrl;
    private boolean isBackToSource;
    private boolean isStackWebView;
    /**
     * Pending file-chooser callbacks. Each is answered once, with null on cancel, and then
     * cleared, so a later chooser request starts from a clean state.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadMessage5;
    /**
     * Speaker network state from the status callback. It starts true, so playback commands pass
     * until a status reports otherwise.
     */
    private boolean networkStatus = true;
    /**
     * Selects the right-button mode: true loads mRightUrl natively, false asks the page through
     * hybrid.rightBack().
     */
    private boolean mIsRightBtnHandle;
    /**
     * Created lazily by the first showLoadingNative call and reused afterwards.
     */
    private OrionLoadingDialog mLoadingDialog;


    /**
     * Convenience overload that opens a normal, non-stack page.
     */
    public static void startWebViewActivity(Context context, String title, String url) {
        startWebViewActivity(context, title, url, false);
    }

    /**
     * Passes the url and the stack flag as extras for initArguments. When
     * OrionResConfig.isXiaobao() is true the bar title is sent empty, yet mTitle still receives
     * the given title.
     */
    public static void startWebViewActivity(Context context, String title, String url, boolean isStackWebView) {
        FragActivityBuilder.create(context, OrionWebViewPage.class)
                .title(OrionResConfig.isXiaobao() ? "" : title)
                .hideTop(false)
                .hideDivider(true)
                .putExtra("url", url)
                .putExtra(PARAM_STACK_WEBVIEW, isStackWebView)
                .start();
        mTitle = title;
    }

    /**
     * Opens a page with the given title-bar and result settings, with back-to-source off and in
     * normal, non-stack mode.
     */
    public static void startWebViewActivity(Context context, String title, String url, boolean isHide,
                                            boolean isNotForResult) {
        startWebViewActivity(context, title, url, isHide, isNotForResult, false, false);
    }

    /**
     * Full variant: isHide goes to the title-bar configuration, isNotForResult goes to the
     * builder, and the last two flags become extras that initArguments reads.
     */
    public static void startWebViewActivity(Context context, String title, String url, boolean isHide, boolean isNotForResult,
                                            boolean isBackToSourceTag, boolean isStackWebView) {
        FragActivityBuilder.create(context, OrionWebViewPage.class, isNotForResult)
                .title(OrionResConfig.isXiaobao() ? "" : title)
                .hideTop(false)
                .hideDivider(true)
                .setTitleBarConfiguration(isHide)
                .putExtra("url", url)
                .putExtra(OrionWebViewPage.PARAM_BACK_TO_SOURCE, isBackToSourceTag)
                .putExtra(OrionWebViewPage.PARAM_STACK_WEBVIEW, isStackWebView)
                .start();
        mTitle = title;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.orion_sdk_webview_page;
    }

    /**
     * Reports a page view each time the fragment starts. Before the WebView exists it reports the
     * launch URL; afterwards it reports the URL being shown, and skips the report while nothing
     * has loaded yet.
     */
    @Override
    public void onStart() {
        super.onStart();
        String url;
        if (this.mWebView == null) {
            url = this.mLoadUrl;
            report(url);
            return;
        } else {
            url = this.mWebView.getUrl();
            if (!TextUtils.isEmpty(url)) {
                report(url);
            }
        }
    }

    /**
     * Builds the WebView in a fixed order. It attaches the JS bridge, then picks the client by
     * isStackWebView, so initArguments must already have run or the normal client is used. It then
     * installs the chrome client for file choosing, progress and titles, applies settings, wires
     * the title-bar buttons and registers for speaker status last.
     */
    @Override
    protected void initView() {
        mWebView = (WebView) mContentView.findViewById(R.id.webView);
        addJavascriptInterface();
        if (isStackWebView) {
            mStackClient = new StackWebViewClient();
            mWebView.setWebViewClient(mStackClient);
        } else {
            mNormalClient = new NormalWebViewClient();
            mWebView.setWebViewClient(mNormalClient);
        }

        mWebView.setWebChromeClient(new WebChromeClient() {
            // These openFileChooser overloads are not overrides; they match the older platform
            // callbacks. The shorter forms delegate to the three-argument one with default values.
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                openFileChooser(valueCallback, "*/*");
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                openFileChooser(valueCallback, acceptType, null);
            }

            // Stores the callback for onActivityResult and opens a chooser for any file type.
            // acceptType and capture are not applied to the intent.
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                mUploadMessage = valueCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
            }

            //For Android 5.0+
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // A chooser request that is still pending is answered with null first, so the
                // earlier callback is never left unresolved when a new one replaces it.
                if (mUploadMessage5 != null) {
                    mUploadMessage5.onReceiveValue(null);
                    mUploadMessage5 = null;
                }

                mUploadMessage5 = filePathCallback;
                Intent intent = fileChooserParams.createIntent();
                // If no activity can handle the intent, the callback is resolved with null and
                // false is returned, so WebView treats the request as not handled.
                try {
                    startActivityForResult(intent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
                } catch (ActivityNotFoundException e) {
                    mUploadMessage5.onReceiveValue(null);
                    mUploadMessage5 = null;
                    return false;
                }
                return true;
            }

            @Override
            public void onProgressChanged(WebView mWebView, int newProgress) {
                super.onProgressChanged(mWebView, newProgress);
                // Content is shown only at full progress with no main-frame error flagged, so a
                // retry view shown by the error handlers is not replaced.
                if (newProgress >= LOAD_PROGRESS_NUMBER && !mIsError) {
                    showContentView();
                }
            }

            @Override
            public void onReceivedTitle(final WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Each check reads the WebView's current URL, which may differ from view.getUrl()
                // only in timing; both refer to the same WebView here.
                String url = mWebView.getUrl();
                // A page title is accepted only if it is non-empty, does not start with http, is
                // not contained in the current URL, and does not contain the task base URL with
                // its scheme removed. Otherwise mTitle is blanked, so a title that is just the
                // address is never displayed.
                if (!TextUtils.isEmpty(title) && !title.startsWith("http")
                        && !mWebView.getUrl().contains(title) && !title.contains(TaskUrls.getBaseTaskUrl().replace("http://", "").replace("https://", ""))) {
                    mTitle = title;
                } else {
                    mTitle = "";
                }

                // One fixed page URL and every BBS URL get string-resource titles, whatever title
                // the page itself reported.
                if ("http://pages.example:1337/pages/66dc81ab-b170-40d7-a036-f98be91123ab".equals(view.getUrl())) {
                    mTitle = getString(R.string.web_text_xiaoya_ai_chain);
                } else if (!TextUtils.isEmpty(view.getUrl()) && OrionWebViewUtil.isBBS(view.getUrl())) {
                    mTitle = getString(R.string.web_text_bbs_title);
                }

                // The bar update is posted to the UI thread and skipped when the fragment is no
                // longer attached to an activity.
                final FragmentActivity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An empty mTitle leaves the current bar text unchanged. The
                            // load-failure string is turned into an empty title before being set,
                            // so a failed page shows a blank bar rather than that text.
                            if (!TextUtils.isEmpty(mTitle)) {
                                if (getString(R.string.web_text_web_failed).equals(mTitle)) {
                                    mTitle = "";
                                }
                                setTitleText(mTitle);
                            }
                        }
                    });
                }


            }
        });

        // The bridge and the hybrid.* calls need JavaScript and DOM storage. File access and
        // script-opened windows are enabled as well.
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(true);

        // Before KitKat, image loading starts off and onPageFinished switches it on, so page text
        // can render before images arrive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }
        // Compatibility mode lets an HTTPS page load some HTTP subresources on Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        initLoadingHelper(mWebView);
        // Title-bar views live in the hosting activity's layout, so they are looked up through
        // mActivity rather than mContentView.
        mBack = (ImageView) mActivity.findViewById(R.id.iv_left);
        mTitleTv = (TextView) mActivity.findViewById(R.id.tv_title);
        mActivity.findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
            @TargetApi(19)
            @Override
            public void onClick(View view) {
                onBackPress();
            }
        });
        // The secondary left button finishes the whole activity. It is wired only when the launch
        // URL is a BBS page, and goBack and pageGoBack toggle its visibility as history changes.
        if (OrionWebViewUtil.isBBS(mLoadUrl)) {
            mActivity.findViewById(R.id.iv_sub_left).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeWebView();
                }
            });
            ((ImageView) mActivity.findViewById(R.id.iv_sub_left)).setImageResource(R.drawable.h5_back_close);
        }
        // Both right-button modes go through rightBtnHandle, which branches on mIsRightBtnHandle.
        mActivity.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rightBtnHandle();
            }
        });

        // 注册监听
        registerInverseControlListener();
    }

    /**
     * Exposes one bridge object to page scripts under the name JSBridge. Each override only
     * forwards to the matching *Native method of this fragment. Most of those methods post their
     * view work to the UI thread, because bridge calls arrive on a WebView background thread.
     */
    private void addJavascriptInterface() {
        mWebView.addJavascriptInterface(new OrionJSBridge(mActivity, mActivity, mWebView) {

            //******************* 播放控制类接口 ************************
            @Override
            public void vodServiceJs(String vodJson) {
                vodServiceNative(vodJson);
            }

            //*********************** titlebar ***********************
            @Override
            public void setTitleJs(String title, String color) {
                setTitleNative(title, color);
            }

            @Override
            public void setTitleBarLeftJs(boolean isVisible) {
                setTitleBarLeftNative(isVisible);
            }

            @Override
            public void setTitleBarRightJs(boolean isVisible, String tx, String color, String url) {
                setTitleBarRightNative(isVisible, tx, color, url);
            }

            @Override
            public void setTitleBarRightJs(boolean isVisible, String tx, String color) {
                setTitleBarRightNative(isVisible, tx, color);
            }

            @Override
            public void setTitleBarStyleJs(int styleType) {
                setTitleBarStyleNative(styleType);
            }

            @Override
            public void setTitleBarBgColourJs(String colour) {
                setTitleBarBgColourNative(colour);
            }

            //********************** loading **********************
            @Override
            public void showLoadingJs() {
                showLoadingNative();
            }

            @Override
            public void dismissLoadingJs() {
                dismissLoadingNative();
            }
        }, "JSBridge");
    }

    @Override
    @SuppressLint("NewApi")
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage) return;
            // Cancellation or a missing intent gives null; for example, backing out of the chooser
            // sends null and the page receives no file.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (null == mUploadMessage5) return;
            // parseResult returns null on cancel and otherwise the chosen URIs.
            Uri[] results = WebChromeClient.FileChooserParams.parseResult(resultCode, intent);
            mUploadMessage5.onReceiveValue(results);
            mUploadMessage5 = null;
        }
    }

    @Override
    protected void initArguments(Bundle bundle) {
        try {
            this.mLoadUrl = bundle.getString("url");
            this.mStartUrl = this.mLoadUrl;
            isBackToSource = bundle.getBoolean(PARAM_BACK_TO_SOURCE, false);
            isStackWebView = bundle.getBoolean(PARAM_STACK_WEBVIEW, false);
        } catch (Exception e) {
            e.printStackTrace();
            GrabLogUtils.write(TAG + " initArguments e :" + e.getMessage());
        }
    }

    /**
     * Two load paths: once in-app navigation has set mCurrentUrl, this reloads the current page,
     * for example after connectivity returns. Otherwise it loads the launch URL after rewriting it
     * with checkContentUrl and syncing cookies for it. Both paths clear mIsError first, so the
     * next full progress shows the content. Exceptions are logged.
     */
    @Override
    public void loadData(boolean isRefresh) {
        try {
            if (!TextUtils.isEmpty(mCurrentUrl)) {//联网后重载本页面
                mIsError = false;
                mWebView.reload();
            } else if (!TextUtils.isEmpty(mLoadUrl)) {//加载目标页面
                mIsError = false;
                GrabLogUtils.write(TAG + " loadData load url = " + mLoadUrl);
                mLoadUrl = OrionWebViewUtil.checkContentUrl(mLoadUrl);
                OrionWebViewUtil.syncWebCookies(mActivity, mLoadUrl);
                mWebView.loadUrl(mLoadUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
            GrabLogUtils.write(TAG + " loadData e :" + e.getMessage());
        }
    }

    /**
     * Unregisters the speaker listener, detaches the WebView from its parent before destroying it,
     * clears both clients, and nulls the field so later callbacks find no WebView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        OrionSpeakerStatusManager.getInstance().unregisterListener(mOrionISpeakerStatusCallback);

        if (null != mWebView) {
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            parent.removeView(mWebView);
            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);
            mWebView.destroy();
            mWebView = null;
        }
    }

    //*********************************************** 播放控制类接口 ***********************************************

    public void vodServiceNative(String vodJson) {
        // Handles a playback command sent by the page.
        LogUtils.d("vodService, vodJson:" + vodJson);
        GrabLogUtils.write(TAG + "  JavascriptInterface  vodService, vodJson:" + vodJson);
        try {
            // While the speaker reports no network, the command is refused with a toast and
            // nothing is parsed or sent.
            if (!networkStatus) {
                ToastUtils.showToast(getString(R.string.web_text_box_not_online));
                return;
            }

            // The page's JSON is parsed into an action value and sent with the current time in
            // milliseconds as its id. Parse or send failures are only logged.
            Slots.InverseControlAction.ActionValue actionValue =
                    new JsonParser().fromJson(vodJson, Slots.InverseControlAction.ActionValue.class);
            OrionInverseControlManager.inverseControl(mActivity, String.valueOf(System.currentTimeMillis()), "3", actionValue, null);

        } catch (Exception e) {
            e.printStackTrace();
            GrabLogUtils.write(e);
        }
    }

    /**
     * The player is shown only for content URLs. The check uses the WebView's current URL when the
     * WebView exists, otherwise the launch URL, and returns false when neither is available.
     */
    @Override
    public boolean showPlayer() {
        if (mWebView != null) {
            return OrionWebViewUtil.isContentUrl(mWebView.getUrl());
        } else if (!TextUtils.isEmpty(mLoadUrl)) {
            return OrionWebViewUtil.isContentUrl(mLoadUrl);
        }
        return false;
    }

    //*********************************************** inversecontrol ***********************************************

    /**
     * 注册音箱状态监听
     */
    private void registerInverseControlListener() {
        // Registered at the end of initView and paired with unregisterListener in onDestroy.
        OrionSpeakerStatusManager.getInstance().registerListener(mOrionISpeakerStatusCallback);
    }

    /**
     * 将音箱状态同步到页面
     */
    private void updateSpeakerStatus(SpeakerStatus speakerStatus) {
        // Serializes the status to JSON and passes that JSON literally as the argument of the
        // page's synchronizeSpeakerStatus. It is skipped for a null status or a destroyed WebView.
        if (speakerStatus != null && mWebView != null) {
            LogUtils.d("updateSpeakerStatus, speakerStatus json:" + new JsonParser().toJson(speakerStatus));
            GrabLogUtils.write(TAG + " updateSpeakerStatus, speakerStatus json:" + new JsonParser().toJson(speakerStatus));
            mWebView.loadUrl("javascript:synchronizeSpeakerStatus(" + new JsonParser().toJson(speakerStatus) + ")");
            GrabLogUtils.write(TAG + " updateSpeakerStatus, mWebView.loadUrl = " + "javascript:synchronizeSpeakerStatus(" + new JsonParser().toJson(speakerStatus) + ")");
        }
    }

    /**
     * 获取音箱状态回调
     */
    private OrionISpeakerStatusCallback mOrionISpeakerStatusCallback
            = new OrionISpeakerStatusCallback() {
        // Records the speaker's network state for vodServiceNative. A null status keeps the
        // previous value. The status is forwarded to the page only when a content URL is showing.
        @Override
        public void onSucceed(SpeakerStatus speakerStatus) {
            if (null != speakerStatus) {
                networkStatus = speakerStatus.isNetworOk();
            }
            LogUtils.d("updateSpeakerStatus, speakerStatus:" + speakerStatus);
            if (mWebView != null) {
                LogUtils.d("updateSpeakerStatus, mWebView.getUrl():" + mWebView.getUrl());
                GrabLogUtils.write(TAG + "  updateSpeakerStatus, mWebView.getUrl() = " + mWebView.getUrl());
            }
            if (mWebView != null && OrionWebViewUtil.isContentUrl(mWebView.getUrl())) {
                updateSpeakerStatus(speakerStatus);
            }
        }

        // Failures are only logged; networkStatus keeps whatever value it last had.
        @Override
        public void onFailed(int errorCode, String errorMsg) {
            LogUtils.d("orion webview get speaker status failed, code:" + errorCode + ", msg:" + errorMsg);
            GrabLogUtils.write(TAG + " orion webview get speaker status failed, code:" + errorCode + ", msg:" + errorMsg);
        }
    };

    // *********************************************** titlebar ***********************************************


    public void setTitleNative(final String title, final String color) {
        // Posted to the UI thread. An empty title ignores the whole call, color included. A color
        // that Color.parseColor rejects is logged, and the title keeps its current color.
        GrabLogUtils.write(TAG + "JavascriptInterface  setTitle =  " + title + "  color = " + color);
        if (null != mActivity) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(title)) return;
                    setTitleText(title);
                    if (!TextUtils.isEmpty(color)) {
                        try {
                            mTitleTv.setTextColor(Color.parseColor(color));
                        } catch (IllegalArgumentException e) {
                            GrabLogUtils.write(TAG + " setTitle invalid color = " + color);
                        }
                    }
                }
            });
        }
    }

    /**
     * Shows or removes the main back button. GONE also removes its space from the bar.
     */
    public void setTitleBarLeftNative(final boolean isVisible) {
        GrabLogUtils.write(TAG + "JavascriptInterface  setTitleBarLeft isVisible = " + isVisible);
        if (null != mActivity) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isVisible) {
                        mActivity.findViewById(R.id.iv_left).setVisibility(View.VISIBLE);
                    } else {
                        mActivity.findViewById(R.id.iv_left).setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Switches the right button to link mode, where a tap loads url natively. The URL is stored
     * only when the button is made visible, but the mode flag is set either way.
     */
    public void setTitleBarRightNative(final boolean isVisible, final String tx, final String color, final String url) {
        GrabLogUtils.write(TAG + "JavascriptInterface  setTitleBarRight isVisible = " + isVisible + " tx = " + tx + " colour = " + color + " url=" + url);
        if (null != mActivity) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isVisible) {
                        mRightUrl = url;
                    }
                    mIsRightBtnHandle = true;
                    handleTitleBarDisplay(isVisible, tx, color);
                }
            });
        }
    }

    /**
     * Switches the right button to script mode, where a tap calls hybrid.rightBack() in the page.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void setTitleBarRightNative(final boolean isVisible, final String tx, final String color) {
        GrabLogUtils.write(TAG + "JavascriptInterface  setTitleBarRight isVisible = " + isVisible + " tx = " + tx + " colour = " + color);

        if (null != mActivity) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mIsRightBtnHandle = false;
                    handleTitleBarDisplay(isVisible, tx, color);
                }
            });
        }
    }

    /**
     * Text and color are applied only when the button is shown. Hiding uses GONE, so the button
     * also gives up its space.
     */
    private void handleTitleBarDisplay(boolean isVisible, String tx, String color) {
        if (isVisible) {
            if (mActivity != null) {
                mActivity.findViewById(R.id.tv_right).setVisibility(View.VISIBLE);
                setRightBtnText(tx);
                setRightBtnTextColor(color);
            }
        } else {
            if (mActivity != null) {
                mActivity.findViewById(R.id.tv_right).setVisibility(View.GONE);
            }
        }
    }

    //2:修改标题栏背景颜色
    public void setTitleBarStyleNative(final int styleType) {
        // Posted to the UI thread. The default style restores the configured bar through
        // OrionResConfig.handleTitleBar, the black style sets a fixed color, and any other value
        // is ignored.
        GrabLogUtils.write(TAG + "JavascriptInterface  setTitleBarStyle styleType = " + styleType);
        if (null != mActivity) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (styleType == OrionWebViewUtil.TITLE_BAR_EFAULT) {
                        OrionResConfig.handleTitleBar(mActivity, R.id.rl_top, true, true);
                    } else if (styleType == OrionWebViewUtil.TITLE_BAR_BLACK) {//修改标题栏背景颜色
                        setTitleBarBackgroundColor("#132834");
                    }
                }
            });
        }
    }

    /**
     * Applies a page-supplied background color to the title bar on the UI thread.
     */
    public void setTitleBarBgColourNative(final String colour) {
        GrabLogUtils.write(TAG + "JavascriptInterface  setTitleBarBgColour colour = " + colour);
        if (null != mActivity) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setTitleBarBackgroundColor(colour);
                }
            });
        }
    }

    /**
     * Non-stack back handling. It first retries the load or warns if the page is in an error
     * state, then asks the page to handle back through hybrid.back(). On KitKat and later the
     * result goes to backCallback. The older loadUrl path returns no result, so it never falls
     * back to goBack.
     */
    private void backHandle() {
        checkNetNotWork();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.evaluateJavascript("javascript:hybrid.back()", backCallback);
            GrabLogUtils.write(TAG + " backHandle  evaluateJavascript  javascript:hybrid.back()");
        } else {
            mWebView.loadUrl("javascript:hybrid.back()");
            GrabLogUtils.write(TAG + " backHandle  loadUrl  javascript:hybrid.back()");
        }
    }

    /**
     * The value is the JSON form of the script result, so a page returning the number 200 yields
     * "200" and the native side stays put. Any other result, including "null", steps back through
     * goBack.
     */
    private ValueCallback<String> backCallback = new ValueCallback<String>() {
        @Override
        public void onReceiveValue(String value) {
            Log.d(TAG, "onReceiveValue:" + value);
            if (!"200".equals(value)) {
                goBack();
            }
        }
    };

    /**
     * Steps back in WebView history, or finishes the activity when there is no history left. On a
     * BBS page the close button stays visible only while further history remains.
     */
    private void goBack() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            if (OrionWebViewUtil.isBBS(mWebView.getUrl())) {
                if (mWebView.canGoBack()) {
                    mActivity.findViewById(R.id.iv_sub_left).setVisibility(View.VISIBLE);
                } else {
                    mActivity.findViewById(R.id.iv_sub_left).setVisibility(View.GONE);
                }
            }
        } else {
            closeWebView();
        }
    }

    /**
     * Finishes the hosting activity if the fragment is still attached.
     */
    public void closeWebView() {
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    /**
     * Script mode passes the tap to hybrid.rightBack() with the same backCallback, so a result
     * other than 200 also steps back. Link mode does nothing without a stored URL, shows a toast
     * when offline, and otherwise syncs cookies and loads mRightUrl.
     */
    @TargetApi(19)
    private void rightBtnHandle() {
        if (!mIsRightBtnHandle) {
            checkNetNotWork();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mWebView.evaluateJavascript("javascript:hybrid.rightBack()", backCallback);
                GrabLogUtils.write(TAG + " backHandle  evaluateJavascript  javascript:hybrid.rightBack()");
            } else {
                mWebView.loadUrl("javascript:hybrid.rightBack()");
                GrabLogUtils.write(TAG + " backHandle  loadUrl  javascript:hybrid.rightBack()");
            }
        } else {
            if (TextUtils.isEmpty(mRightUrl)) return;
            if (!NetUtil.checkNetWrokAvailable(BaseApp.getAppContext())) {
                showNetNotWorkTip();
                return;
            }
            if (mWebView != null) {
                OrionWebViewUtil.syncWebCookies(mActivity, mRightUrl);
                mWebView.loadUrl(mRightUrl);
            }
        }
    }

    /**
     * Builds the dialog on first use and shows it; repeated calls reuse the same dialog.
     */
    public void showLoadingNative() {
        GrabLogUtils.write(TAG + " JavascriptInterface  showLoading");
        if (mLoadingDialog == null) {
            mLoadingDialog = new OrionLoadingDialog.Builder(mActivity).create();
        }
        mLoadingDialog.show();
    }

    /**
     * Dismisses only a dialog that exists and is showing, so a dismiss without a prior show does
     * nothing.
     */
    public void dismissLoadingNative() {
        GrabLogUtils.write(TAG + " JavascriptInterface  dismissLoading");
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Stack mode returns the result of pageGoBack. Normal mode always reports the press as
     * consumed, because the page decides asynchronously through backHandle.
     */
    @Override
    public boolean onBackPress() {
        if (isStackWebView) {
            return pageGoBack(mWebView, mStackClient);
        } else {
            backHandle();
            return true;
        }
    }

    /**
     * Uses the client's URL stack: it pops the current entry and the one below it. With [A, B, C]
     * it pops C and B, leaving [A]. web.goBack() then shows B, and onPageStarted pushes B again,
     * giving [A, B].
     */
    public boolean pageGoBack(WebView web, StackWebViewClient mStackClient) {
        LogUtils.d(TAG + "pageGoBack  web = " + web + ", client:" + mStackClient);
        GrabLogUtils.write(TAG + "pageGoBack  web = " + web + ", client:" + mStackClient);
        if (mStackClient == null) return false;
        String url = mStackClient.popLastPageUrl();
        LogUtils.d(TAG + "pageGoBack  url = " + url);
        GrabLogUtils.write(TAG + "pageGoBack  url = " + url);
        // With fewer than two entries, or with back-to-source set, it hides the keyboard, finishes
        // the activity and returns false.
        if (url == null || isBackToSource) {  // 回退到最初本体
            if (mActivity != null && mActivity instanceof BaseActivity) {
                ((BaseActivity) mActivity).hideKeyboard();
            }

            getActivity().finish();
            return false;
        } else {
            web.goBack();

            // After a step back, the close button is shown only on a BBS page that still has
            // history. It is not hidden on this path.
            if (OrionWebViewUtil.isBBS(mWebView.getUrl()) && mWebView.canGoBack()) {
                mActivity.findViewById(R.id.iv_sub_left).setVisibility(View.VISIBLE);
            }
            return true;
        }
    }

    /**
     * Posts the poor-network toast to the UI thread.
     */
    private void showNetNotWorkTip() {
        if (null != mActivity) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast(getString(R.string.web_text_network_not_good));
                }
            });
        }

    }

    /**
     * Runs before page-driven back and right-button actions. Without an error flag it does
     * nothing. With the flag set, it warns when offline and reloads through loadData when online.
     */
    private void checkNetNotWork() {

        boolean isNet = NetUtil.checkNetWrokAvailable(BaseApp.getAppContext());
        if (!isNet && mIsError) {//尚未联网，并且在一次联网上去刷新添加错误页，这里联网提示
            showNetNotWorkTip();
        }

        if (isNet && mIsError) { //已经联网，本身webview可能处在错误加载的局面，这里刷新一下
            loadData(false);
        }
    }


    /**
     * Stack-mode client. It records each started page URL in mUrls and folds redirects into one
     * entry, so pageGoBack can tell whether an earlier page exists.
     */
    class StackWebViewClient extends WebViewClient {
        /**
         * Holds the URL popped during a redirect; it is restored only if the next start carries no
         * URL.
         */
        private String mUrlBeforeRedirect;
        /**
         * True between onPageStarted and onPageFinished; a new start while it is set counts as a
         * redirect.
         */
        private boolean mIsLoading;

        private final Stack<String> mUrls = new Stack<String>();

        /**
         * Drops the current page and returns the one below it. With fewer than two entries it
         * returns null and leaves the stack untouched.
         */
        String popLastPageUrl() {

            if (mUrls.size() >= 2) {
                mUrls.pop();
                return mUrls.pop();
            }
            return null;
        }

        void clear() {
            mUrls.clear();
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null URL is left for WebView to load itself.
            if (url == null) return false;
            // Payment-scheme URLs are handed to an external app. If none can handle them a toast
            // is shown. The URL is consumed in both cases.
            if (url.startsWith("weixin://wap/pay?")) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    ToastUtils.showToast(R.string.orion_sdk_tips_install_weixin);
                    return true;
                }
            }

            // When the last touch hit no known element, as with script or redirect navigation,
            // checkUrl alone decides. The URL is not rewritten, recorded or reported.
            if (view.getHitTestResult().getType() == WebView.HitTestResult.UNKNOWN_TYPE) {
                LogUtils.d("OrionWebViewPage " + " shouldOverrideUrlLoading WebView.HitTestResult.UNKNOWN_TYPE ，url = " + url);
                GrabLogUtils.write(TAG + "  shouldOverrideUrlLoading WebView.HitTestResult.UNKNOWN_TYPE ，url = " + url);
                return OrionWebViewUtil.checkUrl(mActivity, url);
            }
            // Otherwise the URL is rewritten by checkContentUrl. If checkUrl does not take it, it
            // becomes mCurrentUrl and is reported. On API 26 and later WebView loads it itself
            // (false); earlier versions sync cookies and load it here.
            url = OrionWebViewUtil.checkContentUrl(url);
            GrabLogUtils.write(TAG + " shouldOverrideUrlLoading ，after OrionWebViewUtil.checkContentUrl" + "url = " + url);
            if (!OrionWebViewUtil.checkUrl(getActivity(), url)) {

                mCurrentUrl = url;
                report(mCurrentUrl);
                if (Build.VERSION.SDK_INT >= 26) {
                    return false;
                }
                OrionWebViewUtil.syncWebCookies(mActivity, url);
                view.loadUrl(url);
                return true;
            }
            // checkUrl took the URL, so WebView must not load it.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // A start while the previous page is still loading is treated as a redirect: the
            // redirecting URL is popped and remembered, so only the final URL stays. For example,
            // A starting and then B starting before A finishes leaves [B].
            if (mIsLoading && mUrls.size() > 0) {
                mUrlBeforeRedirect = mUrls.pop();
            }
            recordUrl(url);
            mIsLoading = true;
            GrabLogUtils.write(TAG + "  onPageStarted ，url = " + url + " mIsLoading = " + true);
        }

        private void recordUrl(String url) {

            if (!TextUtils.isEmpty(url)) {
                // 比较时忽略协议头，入栈的仍是原地址
                String strippedUrl = url.replace("http:", "");
                strippedUrl = strippedUrl.replace("https:", "");
                String lastUrl = getLastPageUrl();
                if (lastUrl != null) {
                    lastUrl = lastUrl.replace("http:", "");
                    lastUrl = lastUrl.replace("https:", "");
                    if (!strippedUrl.equalsIgnoreCase(lastUrl)) {
                        mUrls.push(url);
                    }
                } else {
                    mUrls.push(url);
                }
            } else {
                // An empty URL pushes the remembered pre-redirect URL back instead, so a redirect
                // with no final URL does not lose the earlier page.
                if (!TextUtils.isEmpty(mUrlBeforeRedirect)) {
                    mUrls.push(mUrlBeforeRedirect);
                    mUrlBeforeRedirect = null;
                }
            }
        }

        /**
         * Returns the top without removing it, or null when the stack is empty.
         */
        private synchronized String getLastPageUrl() {
            if (mUrls.size() > 0) {
                return mUrls.peek();
            }
            return null;

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Ends the loading state, so the next onPageStarted counts as a new page rather than a
            // redirect.
            if (mIsLoading) {
                mIsLoading = false;
            }
            GrabLogUtils.write(TAG + "  onPageFinished ，url = " + url + "  mIsLoading = " + false);
            // Notifies the page through three hybrid calls, logging their results on KitKat and
            // later, then enables image loading if it was deferred. Exceptions are logged.
            try {
                // 4.4以后才有evaluateJavascript这个方法。
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    mWebView.evaluateJavascript("javascript:hybrid.pageLoadFinish()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            GrabLogUtils.write(TAG + "  evaluateJavascript , javascript:hybrid.pageLoadFinish()" + "onReceiveValue = " + value);
                        }
                    });
                    mWebView.evaluateJavascript("javascript:hybrid.loadCompleted()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            GrabLogUtils.write(TAG + "  evaluateJavascript , javascript:hybrid.loadCompleted()" + "onReceiveValue = " + value);
                        }
                    });

                    mWebView.evaluateJavascript("javascript:hybrid.loadCompletedSame()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            GrabLogUtils.write(TAG + "  evaluateJavascript , javascript:hybrid.loadCompletedSame()" + "onReceiveValue = " + value);
                        }
                    });
                } else {
                    mWebView.loadUrl("javascript:hybrid.pageLoadFinish()");
                    mWebView.loadUrl("javascript:hybrid.loadCompleted()");
                    mWebView.loadUrl("javascript:hybrid.loadCompletedSame()");
                }
                if (!mWebView.getSettings().getLoadsImagesAutomatically()) {//配合加载图片
                    mWebView.getSettings().setLoadsImagesAutomatically(true);//开启自动加载
                }
            } catch (Exception e) {
                e.printStackTrace();
                GrabLogUtils.write(TAG + "  onPageFinished ，e = " + e.getMessage());
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            // On API 23 and later the WebResourceRequest overload handles errors, and its super
            // call forwards main-frame errors here. Returning avoids handling one failure twice.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return;
            }

            // With a working network and no timeout the error is only logged. When offline or
            // timed out, the page is flagged as failed and the retry view is shown.
            if (NetUtil.checkNetWrokAvailable(BaseApp.getAppContext()) && !OrionWebViewUtil.isTimeOut(description)) {
                GrabLogUtils.write(TAG + "  onReceivedError ," + "NetWrokAvailable,notShowRetryView current network status = " + NetworkStatus.getNetworkStatus() + "  getDnsServers = " + NetworkStatus.getDnsServers() + "  errorCode = " + errorCode + "  description = " + description + "  failingUrl = " + failingUrl);
                return;
            } else {
                mIsError = true;
                GrabLogUtils.write(TAG + "  onReceivedError ，showRetryView current network status = " + NetworkStatus.getNetworkStatus() + "  getDnsServers = " + NetworkStatus.getDnsServers() + "  errorCode = " + errorCode + "  description = " + description + "  failingUrl = " + failingUrl);
                showRetryView();
            }
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Same rule as the legacy overload, but only main-frame failures flag the page and
            // show the retry view; failed subresources are only logged when the network is up.
            if (NetUtil.checkNetWrokAvailable(BaseApp.getAppContext()) && !OrionWebViewUtil.isTimeOut(error)) {
                GrabLogUtils.write(TAG + "  onReceivedError" + ",NetWrokAvailable,notShowRetryView current network status = " + NetworkStatus.getNetworkStatus() + "  getDnsServers = " + NetworkStatus.getDnsServers() + "  errorCode = " + error.getErrorCode() + "  description = " + error.getDescription() + "  WebResourceRequest.getUrl = " + request.getUrl() + "  WebResourceRequest.isForMainFrame = " + request.isForMainFrame() + "  mCurrentUrl = " + mCurrentUrl);
                return;
            } else {
                if (request.isForMainFrame()) {
                    mIsError = true;
                    showRetryView();
                    GrabLogUtils.write(TAG + "  onReceivedError ，showRetryView,   current network status = " + NetworkStatus.getNetworkStatus() + "  getDnsServers = " + NetworkStatus.getDnsServers() + "  errorCode = " + error.getErrorCode() + "  description = " + error.getDescription() + "  WebResourceRequest.getUrl = " + request.getUrl() + "  WebResourceRequest.isForMainFrame = " + request.isForMainFrame() + "  mCurrentUrl = " + mCurrentUrl);
                }
            }
        }

        /**
         * Any SSL error cancels the load.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }

        /**
         * HTTP status errors are only logged; this handler never shows the retry view.
         */
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            GrabLogUtils.write(TAG + "  onReceivedHttpError" + "  current network status = " + NetworkStatus.getNetworkStatus() + "  getDnsServers = " + NetworkStatus.getDnsServers() + "  errorCode = " + errorResponse.getStatusCode() + "  WebResourceRequest.getUrl = " + request.getUrl() + "  ReasonPhrase = " + errorResponse.getReasonPhrase() + "  WebResourceRequest.isForMainFrame = " + request.isForMainFrame() + "  mCurrentUrl = " + mCurrentUrl);
        }
    }

    /**
     * Default client: it keeps no URL stack, opens links outside the task, content and BBS sets in
     * a new page, and substitutes the bundled min.js.
     */
    private class NormalWebViewClient extends WebViewClient {

        /**
         * Sends the same page notifications and enables images like the stack client, without
         * tracking loading state.
         */
        @TargetApi(19)
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            GrabLogUtils.write(TAG + "  onPageFinished ，url = " + url);
            try {
                // 4.4以后才有evaluateJavascript这个方法。
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    mWebView.evaluateJavascript("javascript:hybrid.pageLoadFinish()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            GrabLogUtils.write(TAG + "  onPageFinished ，evaluateJavascript javascript:hybrid.pageLoadFinish() value = " + value);
                        }
                    });
                    mWebView.evaluateJavascript("javascript:hybrid.loadCompleted()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            GrabLogUtils.write(TAG + "  evaluateJavascript , javascript:hybrid.loadCompleted()" + "onReceiveValue = " + value);
                        }
                    });
                    mWebView.evaluateJavascript("javascript:hybrid.loadCompletedSame()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            GrabLogUtils.write(TAG + "  evaluateJavascript , javascript:hybrid.loadCompletedSame()" + "onReceiveValue = " + value);
                        }
                    });
                } else {
                    mWebView.loadUrl("javascript:hybrid.pageLoadFinish()");
                    mWebView.loadUrl("javascript:hybrid.loadCompleted()");
                    mWebView.loadUrl("javascript:hybrid.loadCompletedSame()");
                }
                if (!mWebView.getSettings().getLoadsImagesAutomatically()) {//配合加载图片
                    mWebView.getSettings().setLoadsImagesAutomatically(true);//开启自动加载
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Empty URLs are left to WebView. The payment scheme is handled as in the stack
            // client.
            if (TextUtils.isEmpty(url)) return false;
            if (url.startsWith("weixin://wap/pay?")) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    ToastUtils.showToast(R.string.orion_sdk_tips_install_weixin);
                    return true;
                }
            }

            // With an unknown hit type the URL is reported as is and checkUrl alone decides.
            // Neither rewriting nor an mCurrentUrl update happens.
            if (view.getHitTestResult().getType() == WebView.HitTestResult.UNKNOWN_TYPE) {
                LogUtils.d("OrionWebViewPage " + " shouldOverrideUrlLoading WebView.HitTestResult.UNKNOWN_TYPE ，url = " + url);
                GrabLogUtils.write(TAG + "  shouldOverrideUrlLoading WebView.HitTestResult.UNKNOWN_TYPE ，url = " + url);
                report(url);
                return OrionWebViewUtil.checkUrl(mActivity, url);
            }

            // For URLs that checkUrl does not take: the URL is rewritten with checkContentUrl,
            // stored as mCurrentUrl and reported before the branch below.
            if (!OrionWebViewUtil.checkUrl(mActivity, url)) {
                url = OrionWebViewUtil.checkContentUrl(url);
                mCurrentUrl = url;
                report(mCurrentUrl);
                // Task URLs always load in place, whatever the API level.
                if (url.contains(TaskUrls.getBaseTaskUrl())) {// 任务页面直接内部跳转
                    OrionWebViewUtil.syncWebCookies(mActivity, url);
                    view.loadUrl(url);
                    GrabLogUtils.write(TAG + " shouldOverrideUrlLoading ，url = " + url);
                } else if (OrionWebViewUtil.isContentUrl(url) || OrionWebViewUtil.isBBS(url)) {
                    if (Build.VERSION.SDK_INT >= 26) {
                        return false;
                    }
                    OrionWebViewUtil.syncWebCookies(mActivity, url);
                    view.loadUrl(url);
                    return true;
                } else {
                    // Any other URL opens a new non-stack page with an empty title, and this page
                    // stays where it was.
                    startWebViewActivity(mActivity, "", url);
                }
                return true;
            }
            // checkUrl took the URL, so WebView does not load it.
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            // Skipped on API 23 and later for the same reason as in StackWebViewClient.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return;
            }

            if (NetUtil.checkNetWrokAvailable(BaseApp.getAppContext()) && !OrionWebViewUtil.isTimeOut(description)) {
                GrabLogUtils.write(TAG + "  onReceivedError ," + "NetWrokAvailable,notShowRetryView current network status = " + NetworkStatus.getNetworkStatus() + "  getDnsServers = " + NetworkStatus.getDnsServers() + NetworkStatus.getDnsServersExtra() + "  errorCode = " + errorCode + "  description = " + description + "  failingUrl = " + failingUrl);
                return;
            } else {
                mIsError = true;
                GrabLogUtils.write(TAG + "  onReceivedError ，showRetryView current network status = " + NetworkStatus.getNetworkStatus() + "  getDnsServers = " + NetworkStatus.getDnsServers() + NetworkStatus.getDnsServersExtra() + "  errorCode = " + errorCode + "  description = " + description + "  failingUrl = " + failingUrl);
                showRetryView();
            }
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // On a working network without a timeout the error is only logged; otherwise only a
            // main-frame failure flags the page and shows the retry view.
            if (NetUtil.checkNetWrokAvailable(BaseApp.getAppContext()) && !OrionWebViewUtil.isTimeOut(error)) {
                GrabLogUtils.write(TAG + "  onReceivedError" + ",NetWrokAvailable,notShowRetryView current network status = " + NetworkStatus.getNetworkStatus() + "  getDnsServers = " + NetworkStatus.getDnsServers() + NetworkStatus.getDnsServersExtra() + "  errorCode = " + error.getErrorCode() + "  description = " + error.getDescription() + "  WebResourceRequest.getUrl = " + request.getUrl() + "  WebResourceRequest.isForMainFrame = " + request.isForMainFrame() + "  mCurrentUrl = " + mCurrentUrl);
                return;
            } else {

                if (request.isForMainFrame()) {
                    mIsError = true;
                    showRetryView();
                    GrabLogUtils.write(TAG + "  onReceivedError ，current network status = " + NetworkStatus.getNetworkStatus() + "  getDnsServers = " + NetworkStatus.getDnsServers() + NetworkStatus.getDnsServersExtra() + "  errorCode = " + error.getErrorCode() + "  description = " + error.getDescription() + "  WebResourceRequest.getUrl = " + request.getUrl() + "  WebResourceRequest.isForMainFrame = " + request.isForMainFrame() + "  mCurrentUrl = " + mCurrentUrl);
                }
            }
        }

        /**
         * On API 21 and later, a request whose last path segment is min.js is answered from the
         * app's assets with a JavaScript MIME type. If the asset cannot be opened, the error is
         * logged and the request goes to the network.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (LOCAL_JS_FILE_NAME.equals(request.getUrl().getLastPathSegment())) {
                    GrabLogUtils.write(TAG + "  shouldInterceptRequest" + "  open" + LOCAL_JS_FILE_NAME);
                    // 替换成本地Js
                    try {
                        InputStream open = getResources().getAssets().open(LOCAL_JS_FILE_NAME);
                        WebResourceResponse webResourceResponse =
                                new WebResourceResponse("application/x-javascript", "utf-8", open);
                        return webResourceResponse;
                    } catch (IOException e) {
                        Log.d(TAG, "IOException");
                        GrabLogUtils.write(e);
                    }
                }
            }

            return super.shouldInterceptRequest(view, request);

        }


        //API < 21，使用这个方法
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Matches on the last path segment only; the query is not part of it, so a URL ending
            // /static/min.js?v=1 has segment min.js and is still replaced.
            if (LOCAL_JS_FILE_NAME.equals(Uri.parse(url).getLastPathSegment())) {
                GrabLogUtils.write(TAG + "  shouldInterceptRequest" + "  open" + LOCAL_JS_FILE_NAME);
                // 替换成本地Js
                try {
                    InputStream open = getResources().getAssets().open(LOCAL_JS_FILE_NAME);
                    WebResourceResponse webResourceResponse =
                            new WebResourceResponse("application/x-javascript", "utf-8", open);
                    return webResourceResponse;
                } catch (IOException e) {
                    Log.d(TAG, "IOException");
                    GrabLogUtils.write(e);
                }
            }
            // Every other request, and any request whose asset failed to open, follows the default
            // behavior.
            return super.shouldInterceptRequest(view, url);
        }


        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            GrabLogUtils.write(TAG + "  onReceivedHttpError" + "  current network status = " + NetworkStatus.getNetworkStatus() + "  getDnsServers = " + NetworkStatus.getDnsServers() + NetworkStatus.getDnsServersExtra() + "  errorCode = " + errorResponse.getStatusCode() + "  ReasonPhrase = " + errorResponse.getReasonPhrase() + "  WebResourceRequest.getUrl = " + request.getUrl() + "  WebResourceRequest.isForMainFrame = " + request.isForMainFrame());
        }
    }

    /*====================================  H5日志 ====================================*/

    void report(String url) {
        // Sends analytics for recognized H5 URLs. The ovsPrePage query value becomes the source. A
        // /list/ URL reports its label up to "?", otherwise a /detail/ URL reports its article id,
        // otherwise an otherDetail URL reports its item_* query values. The checks run in that
        // order, so a URL containing both /list/ and /detail/ counts as a list.
        if (!TextUtils.isEmpty(url)) {
            String ovsPrePage = getUrlValue(url, "ovsPrePage=", "&");
            String source = H5DetailReport.switchSource(ovsPrePage);
            if (url.contains("/list/")) {
                String dynamicLabel = getUrlValue(url, "/list/", "?");
                H5ListPageReport.pageViewFeedReport(dynamicLabel);

            } else if (url.contains("/detail/")) {
                String articleId = getUrlValue(url, "/detail/", "?");
                H5DetailReport.pageViewReport(source, articleId);

            } else if (url.contains("otherDetail")) {
                String itemId = Uri.parse(url).getQueryParameter("item_id");
                String itemType = Uri.parse(url).getQueryParameter("item_type");
                String item_source = Uri.parse(url).getQueryParameter("item_source");
                String item_title = Uri.parse(url).getQueryParameter("item_title");
                H5DetailReport.pageViewReport(source, itemId, itemType, item_source, item_title);

            }
        }
    }

    /**
     * Returns the trimmed text after the first occurrence of name, up to the next end or to the
     * end of the string when end is absent. It returns "" when url or name is empty or name is
     * absent. For example, "x/detail/42?a=1" with "/detail/" and "?" gives "42".
     */
    private String getUrlValue(String url, String name, String end) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(name)) return "";
        String value = "";
        int len = name.length();
        int start = url.indexOf(name);
        if (start == -1) return value;
        url = url.substring(start + len);
        // end is searched for only after name, so an earlier "?" in the URL cannot cut the value
        // short.
        start = url.indexOf(end);
        if (start == -1) {
            value = url;
            return value.trim();
        }
        value = url.substring(0, start);
        return value.trim();
    }
}
