/*
 * Hosts an H5 page in a WebView inside a fragment and bridges it to native features: page-view
 * reporting, order placing and payment, speaker remote control, a small key-value store and file
 * picking. A static startWebViewActivity launches the host activity with the URL as an extra;
 * initArguments reads it, and initView finds the views and calls initData, which configures the
 * WebView, installs MyWebViewClient and a WebChromeClient, and registers the speaker status
 * listener. MyWebViewClient keeps its own stack of visited URLs, which pageGoBack uses to choose
 * between stepping back in the page and closing the activity. Page scripts call the
 * @JavascriptInterface methods through the name "JSBridge", and native results go back to the page
 * by loading "javascript:" URLs. onDestroy unregisters the listener and destroys the WebView, and
 * the later callbacks check mWebView for null because of that.
 */
package com.sdk.orion.ui.baselibrary.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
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
import android.widget.Toast;

import com.google.gson.Gson;
import com.syratro.network.NetworkStatus;
import com.sdk.orion.bean.ContentOrderData;
import com.sdk.orion.bean.PlatformLoginBean;
import com.sdk.orion.bean.PlatformLoginResponseBean;
import com.sdk.orion.bean.SpeakerHistory;
import com.sdk.orion.bean.SpeakerStatus;
import com.sdk.orion.ui.baselibrary.BaseApp;
import com.sdk.orion.ui.baselibrary.R;
import com.sdk.orion.ui.baselibrary.activity.BaseActivity;
import com.sdk.orion.ui.baselibrary.activity.FragActivityBuilder;
import com.sdk.orion.ui.baselibrary.fragment.BaseFragment;
import com.sdk.orion.ui.baselibrary.infoc.H5Report;
import com.sdk.orion.ui.baselibrary.infoc.record.h5.H5DetailReport;
import com.sdk.orion.ui.baselibrary.infoc.record.h5.H5ListPageReport;
import com.sdk.orion.ui.baselibrary.miniplayer.api.OrionISpeakerStatusCallback;
import com.sdk.orion.ui.baselibrary.miniplayer.api.OrionInverseControlManager;
import com.sdk.orion.ui.baselibrary.miniplayer.api.OrionSpeakerStatusManager;
import com.sdk.orion.ui.baselibrary.plantform.PlantFormProxy;
import com.sdk.orion.ui.baselibrary.plantform.listener.ResponseCallBackListener;
import com.sdk.orion.ui.baselibrary.plantform.xmly.Xmly;
import com.sdk.orion.ui.baselibrary.utils.DensityUtil;
import com.sdk.orion.ui.baselibrary.utils.DialogUtil;
import com.sdk.orion.ui.baselibrary.utils.LogUtils;
import com.sdk.orion.ui.baselibrary.utils.NetUtil;
import com.sdk.orion.ui.baselibrary.utils.PublicMethod;
import com.sdk.orion.utils.SPUtil;
import com.qualefen.common.util.ToastUtils;
import com.sdk.orion.utils.Constant;
import com.sdk.orion.utils.GrabLogUtils;
import com.sdk.orion.utils.ParamsUtils.Slots;

import java.util.Iterator;
import java.util.Locale;
import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帮助页面
 */
@SuppressLint("SetJavaScriptEnabled")
public class HelpWebView extends BaseFragment {

    /**
     * Extra key for the page address; startWebViewActivity puts it and initArguments reads it into
     * mUrl.
     */
    public static final String URL = "url";
    /**
     * Extra key for isBackToSource; when it is true, pageGoBack closes the activity even if the
     * page has history.
     */
    public static final String PARAM_BACK_TO_SOURCE = "back_to_source";
    /**
     * Values sent as the "type" field of payStatusCallBack: "1" for results of placeOrder, "2" for
     * results coming back from the host's order page in startOrderPage.
     */
    public static final String STATUS_PLACE_ORDER = "1";//下单
    public static final String STATUS_ORDER = "2";//支付，页面跳转方式
    private static final String TAG = "HelpWebView";
    /**
     * Request codes for startActivityForResult, matched in onActivityResult: the first for the
     * openFileChooser path, the second for onShowFileChooser.
     */
    public static final int FILECHOOSER_RESULTCODE = 5173;
    public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 5174;
    /**
     * Static, so the static starters can set it before any fragment instance exists; it is shared
     * by every instance and later overwritten by onReceivedTitle.
     */
    private static String mTitle = "";
    private ImageView mBack;
    private TextView mTitleView;
    public static int STYLE_TYPE_BLACK = 1;
    private boolean isBackToSource;//是否是H5调整native跳转文章类的回到来源页面功能
    /**
     * Starts as true and is updated only from speaker status callbacks; vodService refuses to send
     * commands while it is false.
     */
    private boolean networkStatus = true;

    /**
     * Set when a main-frame load fails so onProgressChanged does not replace the retry view with
     * content; loadData clears it before loading again.
     */
    private boolean mIsError;
    /**
     * Pending file-chooser callbacks, kept until onActivityResult answers them; each is answered
     * once and then set to null so a later result cannot answer it twice.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadMessage5;
    private WebView mWebView;
    /**
     * Kept in a field because it is both the WebViewClient and the URL history that pageGoBack
     * reads.
     */
    private MyWebViewClient mClient;
    private String mUrl;
    /**
     * Last network URL that shouldOverrideUrlLoading let stay in this WebView; once set, loadData
     * reloads the current page instead of loading mUrl again.
     */
    private String mCurrentUrl;
    private Intent intent;
    /**
     * Speaker status listener registered in initData and unregistered in onDestroy with this same
     * instance, so the field must not be replaced.
     */
    private OrionISpeakerStatusCallback mOrionISpeakerStatusCallback = new OrionISpeakerStatusCallback() {
        @Override
        public void onSucceed(SpeakerStatus speakerStatus) {
            // A null status leaves networkStatus as it was, but is still logged.
            if (speakerStatus != null) {
                networkStatus = speakerStatus.isNetworOk();
            }
            LogUtils.d("updateSpeakerStatus, speakerStatus:" + speakerStatus);
            if (mWebView != null) {
                LogUtils.d("updateSpeakerStatus, mWebView.getUrl():" + mWebView.getUrl());
                GrabLogUtils.write(TAG + "  updateSpeakerStatus, mWebView.getUrl() = " + mWebView.getUrl());
            }
            // Only content pages receive the status; other pages loaded here get no
            // synchronizeSpeakerStatus call.
            if (mWebView != null && OrionWebViewUtil.isContentUrl(mWebView.getUrl())) {
                updateSpeakerStatus(speakerStatus);
            }
        }

        @Override
        public void onFailed(int code, String info) {
            LogUtils.d("orion webview get speaker status failed, code:" + code + ", msg:" + info);
            GrabLogUtils.write(TAG + " orion webview get speaker status failed, code:" + code + ", msg:" + info);
        }
    };

    /**
     * Launches the host activity with the title bar shown and the divider hidden, passing the URL;
     * the title travels through the static mTitle.
     */
    public static void startWebViewActivity(Context context, String title, String url) {
        FragActivityBuilder.create(context, HelpWebView.class)
                .title(title)
                .hideTop(false)
                .hideDivider(true)
                .putExtra(URL, url)
                .start();
        HelpWebView.mTitle = title;
    }

    /**
     * Same launch, but also passes finishFlag to the builder and lets the caller decide whether
     * the title bar is shown.
     */
    public static void startWebViewActivity(Context context, String title, String url, boolean needTitleBar, boolean finishFlag) {
        FragActivityBuilder.create(context, HelpWebView.class, finishFlag)
                .title(title)
                .hideTop(false)
                .hideDivider(true)
                .setTitleBarConfiguration(needTitleBar)
                .putExtra(URL, url)
                .start();
        HelpWebView.mTitle = title;
    }

    /**
     * Same as the previous starter and also passes PARAM_BACK_TO_SOURCE, which makes back
     * navigation close the page.
     */
    public static void startWebViewActivity(Context context, String title, String url, boolean needTitleBar, boolean finishFlag, boolean backToSource) {
        FragActivityBuilder.create(context, HelpWebView.class, finishFlag)
                .title(title)
                .hideTop(false)
                .hideDivider(true)
                .setTitleBarConfiguration(needTitleBar)
                .putExtra(URL, url)
                .putExtra(PARAM_BACK_TO_SOURCE, backToSource)
                .start();
        HelpWebView.mTitle = title;
    }

    /**
     * Reloads the current page if the user has navigated (mCurrentUrl set), otherwise loads the
     * start URL; if both are empty nothing happens. Both paths clear mIsError so progress can show
     * content again.
     */
    @Override
    public void loadData(boolean isNetwork) {
        try {
            if (!TextUtils.isEmpty(mCurrentUrl)) {
                mIsError = false;
                mWebView.reload();
            } else if (!TextUtils.isEmpty(mUrl)) {
                mIsError = false;
                GrabLogUtils.write(TAG + " loadData load url = " + mUrl);
                // mUrl is replaced by its normalized form, so later showPlayer and report calls
                // see the normalized address.
                mUrl = OrionWebViewUtil.checkContentUrl(mUrl);
                // Cookies are synced for the exact URL before loadUrl so the first request already
                // carries them.
                OrionWebViewUtil.syncWebCookies(mActivity, mUrl);
                mWebView.loadUrl(mUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
            GrabLogUtils.write(TAG + " loadData e :" + e.getMessage());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.orion_sdk_fragment_webview;
    }

    /**
     * Reports a page view every time the fragment starts: before the WebView exists it uses the
     * start URL, afterwards the WebView's current URL, and an empty URL is skipped.
     */
    @Override
    public void onStart() {
        super.onStart();
        try {
            if (mWebView == null) {
                report(mUrl);
            } else {
                String checkUrl = mWebView.getUrl();
                if (!TextUtils.isEmpty(checkUrl)) {
                    report(checkUrl);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            GrabLogUtils.write(TAG + " onStart e :" + e.getMessage());
        }
    }

    /**
     * Sorts the URL by path marker and reports it: "/list/" as a category page, "/detail/" or
     * "otherDetail" as a detail page; other URLs are not reported. "/list/" is tested first, so a
     * URL holding both markers counts as a list page.
     */
    void report(String checkUrl) {
        try {
            if (!TextUtils.isEmpty(checkUrl)) {
                // The source is taken from the text after "ovsPrePage=" up to the next "&", and is
                // computed even for list pages, which do not use it.
                String source = H5DetailReport.switchSource(getUrlValue(checkUrl, "ovsPrePage=", "&"));
                if (checkUrl.contains("/list/")) {
                    String category = getUrlValue(checkUrl, "/list/", "?");
                    H5ListPageReport.pageViewFeedReport(category);//类目页
                } else if (checkUrl.contains("/detail/")) {
                    String item_id = getUrlValue(checkUrl, "/detail/", "?");
                    H5DetailReport.pageViewReport(source, item_id);//详情页
                } else if (checkUrl.contains("otherDetail")) {
                    // Query parameters are read by name and decoded by Uri; a missing parameter
                    // gives null.
                    String item_id = Uri.parse(checkUrl).getQueryParameter("item_id");
                    String item_type = Uri.parse(checkUrl).getQueryParameter("item_type");
                    String item_source = Uri.parse(checkUrl).getQueryParameter("item_source");
                    String item_title = Uri.parse(checkUrl).getQueryParameter("item_title");
                    H5DetailReport.pageViewReport(source, item_id, item_type, item_source, item_title);//详情页
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            GrabLogUtils.write(TAG + " report e :" + e.getMessage());
        }
    }

    /**
     * 获取特定url的值，从固定的起始字符串到起始字符串后面第一个特定的终止字符之间的值
     *
     * @param url    所有url
     * @param start  起始字符串
     * @param finish 终止字符
     * @return 对应的值
     */
    private String getUrlValue(String url, String start, String finish) {
        //参数为空返回空值
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(start)) {
            // Only the first occurrence of start is used. Example: url "p?ovsPrePage=home&x=1",
            // start "ovsPrePage=", finish "&": the text after start is "home&x=1", "&" is at index
            // 4, so the result is "home"; without a later "&" it would be "home" plus the rest of
            // the URL.
            return "";
        }
        int startLength = start.length();
        //如果url中不包含起始字符串，则返回空值
        int index = url.indexOf(start);
        if (index == -1) {
            return "";
        }
        //起始字符串之后的部分
        String indexRange = url.substring(index + startLength);
        //从起始字符串之后寻找finish字符，找不到则返回其后全部内容
        int id = indexRange.indexOf(finish);
        if (id == -1) {
            return indexRange.trim();
        }
        //如果找到终止字符，则返回两者之间的值
        return indexRange.substring(0, id).trim();
    }

    /**
     * A missing key gives a null mUrl and false for isBackToSource; an exception is only logged,
     * so setup goes on with those defaults.
     */
    @Override
    protected void initArguments(Bundle bundle) {
        try {
            mUrl = bundle.getString(URL);
            isBackToSource = bundle.getBoolean(PARAM_BACK_TO_SOURCE, false);
        } catch (Exception e) {
            e.printStackTrace();
            GrabLogUtils.write(TAG + " initArguments e :" + e.getMessage());
        }
    }

    /**
     * The back arrow and title come from the host activity because the title bar belongs to it,
     * not to the fragment layout; any exception in initData is logged and the rest of the setup is
     * skipped.
     */
    @Override
    protected void initView() {
        try {
            mWebView = (WebView) mContentView.findViewById(R.id.web_webview);
            mBack = (ImageView) getActivity().findViewById(R.id.iv_left);
            mTitleView = (TextView) getActivity().findViewById(R.id.tv_title);
            initData();
        } catch (Exception e) {
            e.printStackTrace();
            GrabLogUtils.write(TAG + " initView e :" + e.getMessage());
        }
    }

    /**
     * Returns true when the press was used to step back inside the page, false after the activity
     * has been told to finish.
     */
    @Override
    public boolean onBackPress() {
        return pageGoBack(mWebView, mClient);
    }

    /**
     * 返回WebView的上一个页面，没有上一个页面或需要回到来源页面时关闭当前页面
     */
    public boolean pageGoBack(WebView mWebView, MyWebViewClient mClient) {
        String gobackUrl = mClient.popLastPageUrl();
        GrabLogUtils.write("HelpWebView" + "pageGoBack  url = " + gobackUrl);
        if (gobackUrl != null && !isBackToSource) {
            mWebView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        // Hides the keyboard before finishing so it does not stay open over the previous screen.
        if (mActivity != null && mActivity instanceof BaseActivity) {
            ((BaseActivity) mActivity).hideKeyboard();
        }
        getActivity().finish();

        return false;
    }

    /**
     * 设置相关配置，本地网页定位权限、数据库存储
     */
    private void setLocalConfig(WebSettings webSettings) {
        //启用数据库
        webSettings.setDatabaseEnabled(true);
        //位置管理
        //设置定位的数据库路径
        String dir = getContext().getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setGeolocationDatabasePath(dir);
        //启用地理定位
        webSettings.setGeolocationEnabled(true);
    }

    /**
     * 是否是需要进行上面设置配置的URL地址
     */
    private boolean isLocalUrl() {
        // Plain substring match on the start URL only, so pages reached later keep whatever
        // settings were chosen at setup; mUrl must already be set by initArguments.
        return mUrl.contains("m.amap.com") || mUrl.contains("r.union.meituan.com")
                || mUrl.contains("common.diditaxi.com") || mUrl.contains("m.ctrip.com");
    }

    private void initData() {
        // Every method of this fragment marked @JavascriptInterface becomes callable from page
        // scripts as JSBridge.method; WebView runs those calls on a background thread, which is
        // why they post WebView work with runOnUiThread.
        mWebView.addJavascriptInterface(this, "JSBridge");
        final WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(true);
        //支持js脚本
        webSettings.setJavaScriptEnabled(true);
        //DOM存储API
        webSettings.setDomStorageEnabled(true);
        if (isLocalUrl()) {
            setLocalConfig(webSettings);
        }

        // Compatibility mode lets an https page load some http subresources instead of blocking
        // all of them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //并且如果是允许https加载http的话，在WebView里需要设置
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Set before any page loads so the first onPageStarted already records into the URL stack.
        mClient = new MyWebViewClient();
        mWebView.setWebViewClient(mClient);

        // The two chrome clients are identical except that this one also handles geolocation
        // prompts and icons, so a change to title, progress or file-chooser handling has to be
        // made in both.
        if (isLocalUrl()) {
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedIcon(WebView view, Bitmap icon) {
                    super.onReceivedIcon(view, icon);
                }

                @Override
                public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                    callback.invoke(origin, true, false);//注意个函数，第二个参数就是是否同意定位权限，第三个是是否希望内核记住
                    super.onGeolocationPermissionsShowPrompt(origin, callback);
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // Content is shown once progress reaches 80 rather than waiting for 100; while
                    // mIsError is set the retry view stays up.
                    if (newProgress >= 80 && !mIsError) {
                        //加载完成
                        showContentView();
                    }
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {//获取网页标题
                    super.onReceivedTitle(view, title);
                    mTitle = !TextUtils.isEmpty(title) &&
                            !title.startsWith("http") && !mWebView.getUrl().contains(title) ? title : "";
                    // Pages on the two forum hosts always get the fixed community title, whatever
                    // the page reports.
                    if (!TextUtils.isEmpty(view.getUrl())) {
                        if (view.getUrl().contains("bbs.forum-host.example") || view.getUrl().contains("bbstest.forum-host.example")) {
                            mTitle = "社区";
                        }
                    }

                    FragmentActivity activity;
                    if ((activity = getActivity()) != null) {
                        // The header is updated on the UI thread; an empty title leaves the
                        // current header text, while the error-page title "网页无法打开" is turned into
                        // an empty header.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (TextUtils.isEmpty(mTitle)) {
                                    return;
                                }
                                if ("网页无法打开".equals(mTitle)) {
                                    mTitle = "";
                                }
                                setTitleText(mTitle);
                            }
                        });
                    }
                }

                //实现文件上传功能,不同版本使用不同的API
                public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                    openFileChooser(uploadMsg, "*/*");
                }

                public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                    openFileChooser(uploadMsg, acceptType, null);
                }

                public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                    // Kept until onActivityResult delivers the picked file, or null, for
                    // FILECHOOSER_RESULTCODE.
                    mUploadMessage = uploadMsg;
                    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    i.setType("*/*");
                    startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
                }

                // For Lollipop 5.0+ Devices
                @Override
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
                    // A chooser that is still pending is answered with null first, so WebView is
                    // not left waiting and the new request replaces it.
                    if (mUploadMessage5 != null) {
                        mUploadMessage5.onReceiveValue(null);
                        mUploadMessage5 = null;
                    }
                    mUploadMessage5 = filePathCallback;
                    // The intent is built from the page's file input settings, such as its
                    // accepted types.
                    Intent intent = params.createIntent();
                    try {
                        startActivityForResult(intent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
                    } catch (ActivityNotFoundException e) {
                        // With no app to handle the intent, the callback is answered with null
                        // right away and cleared, and false is returned.
                        mUploadMessage5.onReceiveValue(null);
                        mUploadMessage5 = null;
                        return false;
                    }
                    return true;
                }
            });
        } else {
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    if (newProgress >= 80 && !mIsError) {
                        //加载完成
                        showContentView();
                    }
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {//获取网页标题
                    super.onReceivedTitle(view, title);

                    // Same title filter as in the geolocation-enabled client above.
                    mTitle = !TextUtils.isEmpty(title) &&
                            !title.startsWith("http") && !mWebView.getUrl().contains(title) ? title : "";
                    if (!TextUtils.isEmpty(view.getUrl())) {
                        if (view.getUrl().contains("bbs.forum-host.example") || view.getUrl().contains("bbstest.forum-host.example")) {
                            mTitle = "社区";
                        }
                    }

                    FragmentActivity activity;
                    if ((activity = getActivity()) != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (TextUtils.isEmpty(mTitle)) {
                                    return;
                                }
                                if ("网页无法打开".equals(mTitle)) {
                                    mTitle = "";
                                }
                                setTitleText(mTitle);
                            }
                        });
                    }

                }

                //实现文件上传功能,不同版本使用不同的API
                public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                    openFileChooser(uploadMsg, "*/*");
                }

                public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                    openFileChooser(uploadMsg, acceptType, null);
                }

                public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                    // Same storage as above; the two clients write the same fields, so only one
                    // chooser can be pending at a time.
                    mUploadMessage = uploadMsg;
                    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    i.setType("*/*");
                    startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
                }

                // For Lollipop 5.0+ Devices
                @Override
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
                    // Same replacement of a pending chooser as in the other client.
                    if (mUploadMessage5 != null) {
                        mUploadMessage5.onReceiveValue(null);
                        mUploadMessage5 = null;
                    }
                    mUploadMessage5 = filePathCallback;
                    Intent intent = params.createIntent();
                    try {
                        startActivityForResult(intent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
                    } catch (ActivityNotFoundException e) {
                        mUploadMessage5.onReceiveValue(null);
                        mUploadMessage5 = null;
                        return false;
                    }
                    return true;
                }
            });
        }

        initLoadingHelper(mWebView);
        FragmentActivity activity;
        if ((activity = getActivity()) != null) {
            // The header back arrow runs the same logic as the system back key.
            activity.findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPress();
                }
            });
        }
        // Registered last, once the WebView exists, because the callback may push status into the
        // page immediately.
        registerInverseControlListener();
    }

    @Override
    @SuppressLint("NewApi")
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled or data-less results are still delivered as null, since the page waits for an
        // answer either way.
        super.onActivityResult(requestCode, resultCode, intent);
        try {
            if (requestCode == FILECHOOSER_RESULTCODE) {
                if (null == mUploadMessage) {
                    return;
                }
                Uri result = null;
                if (intent != null && resultCode == Activity.RESULT_OK) {
                    result = intent.getData();
                }
                // 必须要有这一行代码CALL BACK
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
                if (null == mUploadMessage5) {
                    return;
                }
                // 这里不用拿到Uri，只要Result回调不为空，就会走选中后的code了
                mUploadMessage5.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                mUploadMessage5 = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            GrabLogUtils.write(TAG + " onActivityResult e :" + e.getMessage());
        }
    }

    /**
     * Keeps a URL stack alongside the WebView's own history. A page that starts while another is
     * still loading is treated as a redirect and replaces the stack top. Example: [A], tap B gives
     * [A, B]; if B redirects to C before finishing, B is popped and C pushed, giving [A, C], so
     * back goes from C straight to A.
     */
    class MyWebViewClient extends WebViewClient {

        private final Stack<String> mUrls = new Stack<>();

        private boolean mIsLoading;

        private String mUrlBeforeRedirect;

        /**
         * Under two entries it returns null and changes nothing. Otherwise it drops the current
         * page and returns the one before. Example: [A, B, C] returns B and leaves [A].
         */
        String popLastPageUrl() {
            int size = mUrls.size();
            if (size < 2) {
                return null;
            }
            mUrls.pop();
            return mUrls.pop();
        }

        void clear() {
            mUrls.clear();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // A null URL is left to the WebView.
            if (url == null) {
                return false;
            }
            // When the WebView has no hit-test result for this navigation, the decision goes to
            // OrionWebViewUtil.checkUrl without normalizing or recording the URL.
            int type = webView.getHitTestResult().getType();
            if (type == WebView.HitTestResult.UNKNOWN_TYPE) {
                LogUtils.d("HelpWebView" + "  shouldOverrideUrlLoading WebView.HitTestResult.UNKNOWN_TYPE ，url = " + url);
                GrabLogUtils.write(TAG + "  shouldOverrideUrlLoading WebView.HitTestResult.UNKNOWN_TYPE ，url = " + url);
                report(url);
                return OrionWebViewUtil.checkUrl(mActivity, url);
            }

            url = OrionWebViewUtil.checkContentUrl(url);

            GrabLogUtils.write(TAG + " shouldOverrideUrlLoading ，after OrionWebViewUtil.checkContentUrlurl = " + url);

            // checkUrl returns false for http and https addresses, which stay in this WebView;
            // other schemes it handles natively and returns true, which also ends up here as true.
            if (!checkUrl(getActivity(), url)) {
                mCurrentUrl = url;
                report(mCurrentUrl);
                // Before Android O the URL is loaded by hand with cookies synced and the
                // navigation is consumed; from O on, returning false lets the WebView continue the
                // navigation itself.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    OrionWebViewUtil.syncWebCookies(mActivity, url);
                    webView.loadUrl(url);
                    return true;
                } else {
                    return false;
                }
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
            // A start while the previous page is still loading means a redirect, so the
            // half-loaded URL is set aside in mUrlBeforeRedirect.
            if (mIsLoading) {
                if (mUrls.size() > 0) {
                    mUrlBeforeRedirect = mUrls.pop();
                }
            }
            recordUrl(url);
            mIsLoading = true;
            GrabLogUtils.write(TAG + "  onPageStarted ，url = " + url + " mIsLoading = true");
        }

        /**
         * An empty URL instead restores the set-aside URL, so a redirect that reports no address
         * does not lose its entry.
         */
        private void recordUrl(String url) {
            if (!TextUtils.isEmpty(url)) {
                String trimUrl = url.replace("http:", "").replace("https:", "");
                String lastPageUrl = getLastPageUrl();
                if (lastPageUrl != null) {
                    String lastUrl = lastPageUrl.replace("http:", "").replace("https:", "");
                    //防止上个页面url和当前页面url地址一致
                    if (!trimUrl.equalsIgnoreCase(lastUrl)) {
                        mUrls.push(url);
                    }
                } else {
                    mUrls.push(url);
                }
            } else {
                if (!TextUtils.isEmpty(mUrlBeforeRedirect)) {
                    mUrls.push(mUrlBeforeRedirect);
                    mUrlBeforeRedirect = null;
                }
            }
        }

        /**
         * Returns the stack top without removing it, or null when the stack is empty.
         */
        private synchronized String getLastPageUrl() {
            return (mUrls.size() > 0) ? mUrls.peek() : null;
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            // Clearing the flag makes the next onPageStarted count as a new navigation rather than
            // a redirect.
            if (mIsLoading) {
                mIsLoading = false;
            }
            GrabLogUtils.write(TAG + "  onPageFinished ，url = " + url + "  mIsLoading = false");
            try {
                // Tells the page through three hybrid hooks that loading is done;
                // evaluateJavascript exists from KitKat on, older versions load the same calls as
                // javascript: URLs, and the returned values are only logged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    mWebView.evaluateJavascript("javascript:hybrid.pageLoadFinish()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            GrabLogUtils.write(TAG + "  evaluateJavascript , javascript:hybrid.pageLoadFinish()onReceiveValue = " + value);
                        }
                    });
                    mWebView.evaluateJavascript("javascript:hybrid.loadCompleted()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            GrabLogUtils.write(TAG + "  evaluateJavascript , javascript:hybrid.loadCompleted()onReceiveValue = " + value);
                        }
                    });

                    mWebView.evaluateJavascript("javascript:hybrid.loadCompletedSame()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            GrabLogUtils.write(TAG + "  evaluateJavascript , javascript:hybrid.loadCompletedSame()onReceiveValue = " + value);
                        }
                    });
                } else {
                    mWebView.loadUrl("javascript:hybrid.pageLoadFinish()");
                    mWebView.loadUrl("javascript:hybrid.loadCompleted()");
                    mWebView.loadUrl("javascript:hybrid.loadCompletedSame()");
                }

                // Turns automatic image loading back on if it is off, so images appear after the
                // page finishes.
                if (!mWebView.getSettings().getLoadsImagesAutomatically()) {
                    mWebView.getSettings().setLoadsImagesAutomatically(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
                GrabLogUtils.write(TAG + "  onPageFinished ，e = " + e.getMessage());
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // From API 23 on, the WebResourceRequest overload below handles errors, and its super
            // call can reach this method for main-frame failures, so returning here avoids
            // handling the same error twice.
            if (Build.VERSION.SDK_INT >= 23) {
                return;
            }
            // With a network connection and no timeout the error is only logged; the retry view is
            // shown only when offline or timed out.
            if (NetUtil.checkNetWrokAvailable(BaseApp.getAppContext()) && !isTimeOut(description)) {
                GrabLogUtils.write(TAG + "  onReceivedError ,NetWrokAvailable,notShowRetryView" +
                        " current network status = "
                        + NetworkStatus.getNetworkStatus() + NetworkStatus.getNetworkDetail()
                        + "  getDnsServers = " + NetworkStatus.getDnsServers()
                        + "  errorCode = " + errorCode + "  description = " + description + "  failingUrl = " + failingUrl);
                return;
            }

            // Set before showRetryView so later progress callbacks do not swap the content view
            // back in.
            mIsError = true;

            GrabLogUtils.write(TAG + "  onReceivedError ，showRetryView" +
                    " current network status = "
                    + NetworkStatus.getNetworkStatus() + NetworkStatus.getNetworkDetail()
                    + "  getDnsServers = " + NetworkStatus.getDnsServers()
                    + "  errorCode = " + errorCode + "  description = " + description + "  failingUrl" + " = " + failingUrl);

            showRetryView();
        }

        /**
         * Same offline-or-timeout filter as the older overload, but only main-frame failures show
         * the retry view; failed images or scripts only reach the log.
         */
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (NetUtil.checkNetWrokAvailable(BaseApp.getAppContext()) && !isTimeOut(error)) {
                GrabLogUtils.write(TAG + "  onReceivedError,NetWrokAvailable,notShowRetryView" +
                        " current network status = " +
                        NetworkStatus.getNetworkStatus() + NetworkStatus.getNetworkDetail() +
                        "  getDnsServers = " + NetworkStatus.getDnsServers()
                        + "  errorCode = " + error.getErrorCode() + "  description = " + error.getDescription() + "  WebResourceRequest" +
                        ".getUrl = " + request.getUrl()
                        + "  WebResourceRequest.isForMainFrame = " + request.isForMainFrame()
                        + "  mCurrentUrl = " + mCurrentUrl
                );
                return;
            }

            if (request.isForMainFrame()) {
                mIsError = true;
                showRetryView();
                GrabLogUtils.write(TAG + "  onReceivedError ，showRetryView,  " +
                        " current network status = " + NetworkStatus.getNetworkStatus() + NetworkStatus.getNetworkDetail()
                        + "  getDnsServers = " + NetworkStatus.getDnsServers()
                        + "  errorCode = " + error.getErrorCode() + "  description = " + error.getDescription() + "  WebResourceRequest.getUrl = " + request.getUrl()
                        + "  WebResourceRequest.isForMainFrame = " + request.isForMainFrame()
                        + "  mCurrentUrl = " + mCurrentUrl);
            }
        }


        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // 证书校验失败时不继续加载
            sslErrorHandler.cancel();
        }

        /**
         * HTTP error statuses are only logged and never show the retry view.
         */
        @Override
        @TargetApi(Build.VERSION_CODES.M)
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            GrabLogUtils.write(TAG + "  onReceivedHttpError" +
                    "  current network status = " +
                    NetworkStatus.getNetworkStatus() + NetworkStatus.getNetworkDetail() +
                    "  getDnsServers = " + NetworkStatus.getDnsServers()
                    + "  errorCode = " + errorResponse.getStatusCode()
                    + "  WebResourceRequest.getUrl = " + request.getUrl()
                    + "  ReasonPhrase = " + errorResponse.getReasonPhrase()
                    + "  WebResourceRequest.isForMainFrame = " + request.isForMainFrame()
                    + "  mCurrentUrl = " + mCurrentUrl);
        }
    }

    /**
     * Called by page scripts on the bridge thread; hands the page the user info string from
     * OrionWebViewUtil.
     */
    @android.webkit.JavascriptInterface
    public String getUserInfo() {
        String userInfo = OrionWebViewUtil.getUserInfo();
        GrabLogUtils.write(TAG + "JavascriptInterface " + " getUserInfo = " + userInfo);
        return userInfo;
    }

    /**
     * Returns true when the URL was handled natively and must not load in the WebView. http and
     * https return false at once; URLs that canJumpForWeb accepts go to the host listener and
     * count as handled even when no listener is set; tel: URLs start a call.
     */
    private boolean checkUrl(Context context, String checkUrl) {
        if (URLUtil.isNetworkUrl(checkUrl)) {
            return false;
        }

        if (OrionWebViewUtil.canJumpForWeb(checkUrl)) {
            BaseApp.HostJumpListener listener = BaseApp.getInstance().getHostJumpListener();
            if (listener != null) {
                listener.onClick(checkUrl);
            }
            return true;
        }
        return checkCallUp(context, checkUrl) || checkAwakeUrl(context, checkUrl);
    }

    private boolean checkAwakeUrl(Context context, String checkUrl) {
        return false;
    }

    private boolean checkCallUp(Context context, String checkUrl) {
        // SCHEME_TEL is "tel:", so only phone links reach PublicMethod.call; every other scheme
        // returns false here.
        if (checkUrl.startsWith(WebView.SCHEME_TEL)) {
            PublicMethod.call(getActivity(), checkUrl);
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered first so no status update reaches a WebView that is being torn down.
        OrionSpeakerStatusManager.getInstance().unregisterListener(mOrionISpeakerStatusCallback);//取消注册回调
        if (mWebView != null) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);

            // The WebView is detached from its parent, its clients are cleared and it is
            // destroyed; setting the field to null makes the later callbacks' null checks skip it.
            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);
            mWebView.destroy();
            mWebView = null;
        }
    }

    /**
     * Parses the page's JSON into PlaceOrderSlotsBean and starts a first order attempt, with
     * afterLogin false so a login prompt may follow.
     */
    @android.webkit.JavascriptInterface
    public void goPay(String body) {
        Log.d("test_pay", "goPay:" + body);
        GrabLogUtils.write(TAG + "JavascriptInterface" + " test_pay ， goPay:" + body);
        PlaceOrderSlotsBean placeOrderSlotsBean = new Gson().fromJson(body, PlaceOrderSlotsBean.class);
        placeOrder(placeOrderSlotsBean, false);
    }

    /**
     * On success the order goes to the host's order page. When the user is not logged in, the
     * first attempt shows a login dialog whose confirm button runs linkLogin, which retries once
     * with afterLogin true; if that retry still finds no login, the page gets code "700". Other
     * failures pass the server code and message to the page.
     */
    private void placeOrder(final PlaceOrderSlotsBean placeOrderSlotsBean, final boolean afterLogin) {
        Log.d("test_pay", "placeOrder afterLogin:" + afterLogin);
        GrabLogUtils.write(TAG + "test_pay" + " ， placeOrder afterLogin:" + afterLogin + "  placeOrderSlotsBean = " + new Gson().toJson(placeOrderSlotsBean));

        try {
            OrderUtils.placeOrder(placeOrderSlotsBean.getDomain(), placeOrderSlotsBean.getSubSource(),
                    placeOrderSlotsBean.getAlbumId(), placeOrderSlotsBean.getTrackId(), placeOrderSlotsBean.getContentId(), new OrderUtils.PlaceOrderCallback() {
                        @Override
                        public void onSucceed(SpeakerHistory.OrderBean order) {
                            startOrderPage(order);
                        }

                        @Override
                        public void onNotLogin(final ContentOrderData.DataBeanX dataBeanX) {//下单未登陆
                            Log.d("test_pay", "placeOrder dataBeanX:" + new Gson().toJson(dataBeanX));
                            GrabLogUtils.write(TAG + "test_pay" + " ， placeOrder dataBeanX:" + new Gson().toJson(dataBeanX));
                            if (afterLogin) {
                                // The WebView may already be destroyed when the order result
                                // arrives, hence the null check.
                                if (mWebView != null) {
                                    mWebView.loadUrl("javascript:payStatusCallBack(" + getPayStatus(STATUS_PLACE_ORDER, "700", getString(R.string.orion_sdk_make_order_failure)) + ")");
                                }
                            } else {
                                DialogUtil.createAlertDialog(mActivity, "", getString(R.string.orion_sdk_need_login_to_buy), BaseApp.getAppContext().getString(R.string.orion_sdk_go_to_login), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        linkLogin(placeOrderSlotsBean, dataBeanX);
                                    }
                                }, getString(R.string.orion_sdk_think_more), null, false).show();
                            }
                        }

                        @Override
                        public void onFailed(int code, String message) {
                            Log.d("test_pay", "placeOrder code:" + code + ", msg:" + message);
                            GrabLogUtils.write(TAG + "test_pay" + " ， placeOrder code:" + code + ", msg:" + message);
                            if (mWebView != null) {
                                mWebView.loadUrl("javascript:payStatusCallBack(" + getPayStatus(STATUS_PLACE_ORDER, String.valueOf(code), message) + ")");
                                GrabLogUtils.write(TAG + "placeOrder" + "，onFailed load url =  javascript:payStatusCallBack(" + getPayStatus(STATUS_PLACE_ORDER, String.valueOf(code), message) + ")");
                            }
                        }
                    });
        } catch (Exception e) {
            // Exceptions thrown while starting the request are only logged; the page gets no
            // payStatusCallBack for them.
            e.printStackTrace();
            GrabLogUtils.write(e);
        }

    }

    /**
     * The host app's listener shows the order page and reports back: success goes to the page with
     * code "200", errors with the host's code; with no listener set the page is never told
     * anything.
     */
    private void startOrderPage(SpeakerHistory.OrderBean order) {
        try {
            BaseApp.HostJumpListener listener = BaseApp.getInstance().getHostJumpListener();
            if (listener != null) {
                listener.onOrder(mActivity, order, new WebOrderCallback() {
                    @Override
                    public void onSuccess(String msg) {
                        Log.d("test_pay", "placeOrder msg:" + msg);
                        GrabLogUtils.write(TAG + "test_pay" + " ，placeOrder msg:" + msg);
                        if (mWebView != null) {
                            mWebView.loadUrl("javascript:payStatusCallBack(" + getPayStatus(STATUS_ORDER, "200", msg) + ")");
                            GrabLogUtils.write(TAG + "placeOrder" + "，onFailed load url =  javascript:payStatusCallBack(" + getPayStatus(STATUS_ORDER, "200", msg) + ")");
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                        Log.d("test_pay", "placeOrder code:" + code + ", msg:" + msg);
                        GrabLogUtils.write(TAG + "test_pay" + " ，placeOrder code:" + code + ", msg:" + msg);
                        if (mWebView != null) {
                            mWebView.loadUrl("javascript:payStatusCallBack(" + getPayStatus(STATUS_ORDER, code, msg) + ")");
                            GrabLogUtils.write(TAG + "placeOrder" + "，onFailed load url =  javascript:payStatusCallBack(" + getPayStatus(STATUS_ORDER, code, msg) + ")");
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            GrabLogUtils.write(TAG + " startOrderPage e :" + e.getMessage());
        }
    }

    //关联登陆以及下单
    private void linkLogin(final PlaceOrderSlotsBean placeOrderSlotsBean, ContentOrderData.DataBeanX dataBeanX) {
        // Switches the shared PlantFormProxy to Xmly before binding, so the setting stays for
        // later users of the proxy.
        PlantFormProxy plantFormProxy = PlantFormProxy.getInstance();
        plantFormProxy.setPlantForm(new Xmly());

        // The login request combines this app's client id and access token, the device's Android
        // ID, and the skill and platform ids from the order response that asked for login.
        PlatformLoginBean loginBean = PlatformLoginBean.newBuilder()
                .clientId(Constant.getUClientId())
                .accessToken(Constant.getAccessToken())
                .deviceId(Settings.System.getString(mActivity.getContentResolver(),
                        Settings.Secure.ANDROID_ID))
                .skillId(dataBeanX.getSkillId())
                .platformId(dataBeanX.getPlatformId())
                .sourceFlag("0")
                .build();
        // A successful bind retries the order once with afterLogin true; a failed bind only shows
        // a toast and tells the page nothing.
        plantFormProxy.bindLogin(mActivity, loginBean, new ResponseCallBackListener<PlatformLoginResponseBean>() {
            @Override
            public void onSuccess(PlatformLoginResponseBean bean) {
                placeOrder(placeOrderSlotsBean, true);
            }

            @Override
            public void onError(String errorCode, String error) {
                GrabLogUtils.write(TAG + "  linkLogin, onError : errorCode = " + errorCode + " error = " + error);
                Toast.makeText(mActivity, error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * @param type        下单或支付状态
     * @param code        result code
     * @param description description
     * @return json string
     */
    public String getPayStatus(String type, String code, String description) {
        LogUtils.d("getPayStatus type:" + type + ",code:" + code + ",message:" + description);
        GrabLogUtils.write(TAG + "getPayStatus type:" + type + ",code:" + code + ",message:" + description);
        return String.format(Locale.getDefault(), "{type:%s,code:%s,message:%s}", jsString(type), jsString(code), jsString(description));
    }

    private static String jsString(String value) {
        return JSONObject.quote(value).replace("%", "\\u0025");
    }

    @android.webkit.JavascriptInterface
    public void vodService(String body) {
        LogUtils.d("vodService, vodJson:" + body);
        GrabLogUtils.write(TAG + "  JavascriptInterface  vodService, vodJson:" + body);
        try {
            // While the speaker is offline the user gets a toast and no command is sent.
            if (!networkStatus) {
                ToastUtils.showToast("当前音箱已离线");
                return;
            }
            // The body must be JSON matching ActionValue; a parse failure is caught and only
            // logged. The current time in milliseconds is passed as a string with the command.
            Slots.InverseControlAction.ActionValue actionValue = new Gson().fromJson(body,
                    Slots.InverseControlAction.ActionValue.class);
            OrionInverseControlManager.inverseControl(mActivity, String.valueOf(System.currentTimeMillis()),
                    "3", actionValue, null);
        } catch (Exception e) {
            e.printStackTrace();
            GrabLogUtils.write(e);
        }
    }

    /**
     * 注册逆控监听
     */
    private void registerInverseControlListener() {
        OrionSpeakerStatusManager.getInstance().registerListener(mOrionISpeakerStatusCallback);
    }

    /**
     * 更新音箱状态
     *
     * @param speakerStatus 音箱状态
     */
    private void updateSpeakerStatus(SpeakerStatus speakerStatus) {
        if (speakerStatus == null || mWebView == null) {
            return;
        }

        LogUtils.d("updateSpeakerStatus, speakerStatus json:" + new Gson().toJson(speakerStatus));
        GrabLogUtils.write(TAG + " updateSpeakerStatus, speakerStatus json:" + new Gson().toJson(speakerStatus));
        mWebView.loadUrl("javascript:synchronizeSpeakerStatus(" + new Gson().toJson(speakerStatus) + ")");
        GrabLogUtils.write(TAG + " updateSpeakerStatus, mWebView.loadUrl = " + "javascript:synchronizeSpeakerStatus(" + new Gson().toJson(speakerStatus) + ")");
    }

    /**
     * 调整mini播放器的margin
     */
    @android.webkit.JavascriptInterface
    public void setPlayerMargin(int hasButton) {
        // Any nonzero value counts as having a button.
        boolean checkHasButton = (hasButton == 0 ? false : true);
        updatePlayerMargin(checkHasButton);
        GrabLogUtils.write(TAG + " JavascriptInterface  setPlayerMargin,margin = " + hasButton);
    }

    /**
     * mini播放器显示与隐藏，不控制区域大小
     */
    @Override
    public boolean showPlayer() {
        if (mWebView != null) {
            return OrionWebViewUtil.isContentUrl(mWebView.getUrl());
        } else if (!TextUtils.isEmpty(mUrl)) {
            return OrionWebViewUtil.isContentUrl(mUrl);
        }
        return false;
    }

    /**
     * 更新mini播放器的margin
     *
     * @param hasButton 有按钮还是没有按钮
     */
    private void updatePlayerMargin(final boolean hasButton) {
        GrabLogUtils.write(TAG + " updatePlayerMargin  hasButton= " + hasButton);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mActivity != null) {
                        ((BaseActivity) mActivity).updateMargin(hasButton ? DensityUtil.dip2px(mActivity, 70f) : DensityUtil.dip2px(mActivity, 15f));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    GrabLogUtils.write(e);
                }
            }
        });
    }

    /**
     * Lets a page script start a navigation. Empty URLs are ignored; when
     * OrionWebViewUtil.checkUrl returns true nothing more happens here, otherwise the URL is
     * normalized, its cookies synced, and it is loaded on the UI thread as WebView requires.
     */
    @android.webkit.JavascriptInterface
    public void loadURL(final String url) {
        Log.d(TAG, "loadURL url = " + url);
        try {
            GrabLogUtils.write(TAG + "loadURL url = " + url);
            if (TextUtils.isEmpty(url)) {
                return;
            }
            if (!OrionWebViewUtil.checkUrl(getActivity(), url)) {
                final String finalUrl = OrionWebViewUtil.checkContentUrl(url);
                OrionWebViewUtil.syncWebCookies(mActivity, finalUrl);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mWebView != null) {
                            mWebView.loadUrl(finalUrl);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @android.webkit.JavascriptInterface
    public void reportWebInfo(String body) {
        GrabLogUtils.write(TAG + " JavascriptInterface  reportWebInfo,jsonData = " + body);
        LogUtils.d("testReport reportWebInfo from H5:" + body);
        // Passes the page's raw JSON straight to H5Report without checking it.
        H5Report.report(body);
    }

    /**
     * The value of the first key is the intention name and is not stored; every other key is saved
     * as a string through SPUtil. Example: {"intent":"weather","city":"x"} stores city = x and
     * calls hybrid.saveDicToNativeComplete("weather"). Invalid JSON throws JSONException, which is
     * caught, and then no callback is sent.
     */
    @android.webkit.JavascriptInterface
    public void saveDataToNative(String saveLocalJson) {
        Log.d(TAG, "saveDataToNative saveLocalJson:" + saveLocalJson);
        GrabLogUtils.write(TAG + "saveDataToNative saveLocalJson:" + saveLocalJson);
        try {
            JSONObject jsonObject = new JSONObject(saveLocalJson);
            Iterator<String> iterator = jsonObject.keys();
            String intentionName = "";
            if (iterator.hasNext()) {
                intentionName = jsonObject.getString(iterator.next());
            }
            while (iterator.hasNext()) {
                String key = iterator.next();
                SPUtil.saveString(key, jsonObject.getString(key));
            }
            if (mWebView != null && mActivity != null) {
                final String finalIntentionName = jsString(intentionName);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl("javascript:hybrid.saveDicToNativeComplete(" + finalIntentionName + ")");
                        Log.d(TAG, "saveDataToNative load url = " + "javascript:hybrid.saveDicToNativeComplete(" + finalIntentionName + ")");
                        GrabLogUtils.write(TAG + "saveDataToNative load url = " + "javascript:hybrid.saveDicToNativeComplete(" + finalIntentionName + ")");
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes a comma-separated list: the first token is the intention and the rest are keys to
     * read. Example: "weather,city,date" sends {"intention":"weather","city":...,"date":...} to
     * hybrid.getValuesFromNativeCallback; a single token gives no callback.
     */
    @android.webkit.JavascriptInterface
    public void getValuesFromNativeByKeys(String keyJosn) {
        Log.d(TAG, "getValuesFromNativeByKeys keyJson:" + keyJosn);
        GrabLogUtils.write(TAG + "getValuesFromNativeByKeys keyJson:" + keyJosn);
        if (TextUtils.isEmpty(keyJosn)) {
            return;
        }
        try {
            String[] keys = keyJosn.split(",");
            if (keys.length > 1) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("intention", keys[0]);
                for (int i = 1; i < keys.length; i++) {
                    jsonObject.put(keys[i], SPUtil.getString(keys[i]));
                }
                final String json = jsonObject.toString();
                if (mWebView != null && mActivity != null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mWebView.loadUrl("javascript:hybrid.getValuesFromNativeCallback(" + json + ")");
                            Log.d(TAG, "getValuesFromNativeByKeys load url = " + "javascript:hybrid.getValuesFromNativeCallback(" + json + ")");
                            GrabLogUtils.write(TAG + "getValuesFromNativeByKeys load url = " + "javascript:hybrid.getValuesFromNativeCallback(" + json + ")");
                        }
                    });
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @android.webkit.JavascriptInterface
    public void dialog(String jsonData) {
        Log.d(TAG, "dialog json = " + jsonData);
        GrabLogUtils.write(TAG + "dialog json = " + jsonData);
        // Passes the activity, the WebView and the raw JSON to OrionJSHandler, which shows the
        // dialog.
        OrionJSHandler.dialog(mActivity, mWebView, jsonData);
    }

    /**
     * A null error or a null description counts as no timeout.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean isTimeOut(WebResourceError error) {
        if (error != null && error.getDescription() != null) {
            return isTimeOut(error.getDescription().toString());
        }
        return false;
    }

    public static boolean isTimeOut(String description) {
        if (!TextUtils.isEmpty(description)) {
            // A connection timeout and a failed proxy connection both count as timeouts, so either
            // one shows the retry view even while the device reports a network connection.
            return description.contains("ERR_CONNECTION_TIMED_OUT") || description.contains("ERR_PROXY_CONNECTION_FAILED");
        }
        return false;
    }
}
