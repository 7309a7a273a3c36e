/*
 * Hosts a RobotWebView whose URL and title come from one of two places: the extras set by the
 * static start methods, or the url and title query parameters of the intent's data URI. If no URL
 * is found, the screen finishes. Page load events switch the MultiStateView between loading,
 * content and error, and back navigation walks the WebView history before finishing. Page scripts
 * can reach a JsBridge, exposed under the name "app" when allowed, to open URIs, close the screen,
 * share a screenshot, start playback through PlayVodPresenter, open report pages, save an image
 * and send analytics. Bridge calls arrive off the UI thread, so UI work from them is posted
 * through the Handler created in onCreate.
 */
package com.qualefen.robotkidmobile;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualefen.common.log.LogUtil;
import com.qualefen.common.util.AppContext;
import com.qualefen.common.util.ViewUtils;
import com.qualefen.common.report.ReportHelper;
import com.qualefen.data.entity.Vod;
import com.qualefen.data.net.PhoneApiManager;
import com.qualefen.data.net.PhoneCommonInterceptor;
import com.qualefen.robotkidmobile.base.BaseActivity;
import com.qualefen.robotkidmobile.feature.content.ContentContract.PlaybackListener;
import com.qualefen.robotkidmobile.feature.content.PlayVodPresenter;
import com.qualefen.robotkidmobile.util.ImageSaver;
import com.qualefen.robotkidmobile.util.PermissionChecker;
import com.qualefen.robotkidmobile.util.ToastUtil;
import com.qualefen.robotkidmobile.widget.RobotWebView;
import com.qualefen.robotkidmobile.widget.ShareDialogFragment;
import com.qualefen.robotkidmobile.wxapi.WXHelper;
import com.google.gson.Gson;
import com.kennyc.view.MultiStateView;

import java.io.File;

/**
 * Acts as the PlaybackListener for the PlayVodPresenter it creates and turns playback results into
 * toasts.
 */
public class BrowserActivity extends BaseActivity implements PlaybackListener {

    private static final String TAG = BrowserActivity.class.getSimpleName();

    /**
     * Packs every option into extras that onCreate and loadPage read later. shouldShare also turns
     * on whole-document drawing, and hardwareAEnabled gives the WebView a hardware layer.
     */
    public static void start(Context context, String title, String url,
                             boolean showTitleBar, boolean shouldShare, boolean hardwareAEnabled) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(BrowserActivity.EXTRA_URL, url);
        intent.putExtra(BrowserActivity.EXTRA_SHARE, shouldShare);
        intent.putExtra(BrowserActivity.EXTRA_HARDWARE, hardwareAEnabled);
        intent.putExtra(BrowserActivity.EXTRA_SHOW_TITLE_BAR, showTitleBar);
        context.startActivity(intent);
    }

    /**
     * Shortcut that shows the title bar, turns sharing on and uses no hardware layer.
     */
    public static void start(Context context, String title, String url) {
        start(context, title, url, true, true, false);
    }

    /**
     * Opens the page with the settings button shown and sharing and the hardware layer off. btTag
     * becomes that button's tag, and onClickDefaultBt acts only when the tag equals EXTRA_NOTICE
     * or EXTRA_SELF_START.
     */
    public static void startWithBtTag(Context context, String title
            , String url, String btTag) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(BrowserActivity.EXTRA_URL, url);
        intent.putExtra(BrowserActivity.EXTRA_SHARE, false);
        intent.putExtra(BrowserActivity.EXTRA_HARDWARE, false);
        intent.putExtra(BrowserActivity.EXTRA_BT_TAG, btTag);
        intent.putExtra(BrowserActivity.EXTRA_SHOW_TITLE_BAR, true);
        intent.putExtra(BrowserActivity.EXTRA_GOTOSETING, true);
        context.startActivity(intent);
    }

    @Override
    protected String getPageName() {
        // Checks run in order: two fixed titles and the me_self_starting string map to set page
        // names; any other non-empty title becomes "page_" plus the title (a title "Music" gives
        // "page_Music"); a null or empty title falls back to the base name. The title is read from
        // the extra, not from the data URI's title parameter.
        String mTitle = getIntent().getStringExtra(EXTRA_TITLE);
        if (TextUtils.equals(mTitle, "反馈")) {
            return "page_feedback";
        }
        if (TextUtils.equals(mTitle, "售后维修")) {
            return "page_sale_sevice";
        }
        if (TextUtils.equals(mTitle,
                AppContext.getContext().getString(R.string.me_self_starting))) {
            return AppContext.getContext().getString(R.string.page_self_start);
        }
        if (!TextUtils.isEmpty(mTitle)) {
            return "page_" + mTitle;
        }
        return super.getPageName();
    }

    /**
     * Built once, when the class is initialized, from the host current at that moment;
     * englishReport appends its query to it.
     */
    private static final String GROW_URL = PhoneApiManager.getInstance().getCurrentHost() + "/h5/grow/";

    private static final String EXTRA_TITLE = "extra_title";
    private static final String EXTRA_URL = "extra_url";
    private static final String EXTRA_SHARE = "extra_share";
    private static final String EXTRA_HARDWARE = "extra_hardware";
    private static final String EXTRA_SHOW_TITLE_BAR = "extra_show_title_bar";
    private static final String EXTRA_BT_TAG = "extra_bt_tag";
    private static final String EXTRA_GOTOSETING = "extra_gotoseting";
    private static final String EXTRA_NOTICE = "extra_notice";
    private static final String EXTRA_SELF_START = "extra_self_start";

    /**
     * Created in onCreate, so it posts to the main thread; JsBridge uses it for work that must run
     * on the UI thread.
     */
    private Handler handler;
    private Gson gson;
    private PlayVodPresenter presenter;

    @BindView(R.id.web_container)
    MultiStateView mWebContainer;

    @BindView(R.id.web_view)
    RobotWebView mWebView;
    @BindView(R.id.linear_goto_setting)
    LinearLayout mLinearGoToSeting;

    /**
     * Set by loadPage and read again in onPageLoaded, so a title bar revealed by an error is
     * hidden again after a later successful load when it should not show.
     */
    private boolean showTitleBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_browser;
    }

    @Override
    protected String getScreenTitle() {
        return "";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sharing counts as on when the extra is absent. In that case, on Lollipop and later, the
        // WebView draws the whole document rather than only its visible part.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getIntent().getBooleanExtra(EXTRA_SHARE, true)) {
            WebView.enableSlowWholeDocumentDraw();
        }

        if (getIntent().getBooleanExtra(EXTRA_HARDWARE, false)) {
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        // startWithBtTag sets this flag together with the tag stored below, which onClickDefaultBt
        // later switches on.
        if (getIntent().getBooleanExtra(EXTRA_GOTOSETING, false)) {
            ViewUtils.showView(mLinearGoToSeting);
            mLinearGoToSeting.setTag(getIntent().getStringExtra(EXTRA_BT_TAG));
        }
        handler = new Handler();
        gson = new Gson();

        presenter = new PlayVodPresenter(this);

        // loadPage may call finish when no URL is given, but the lines after it still run, so the
        // back listener and the ImageSaver exist even then.
        loadPage();
        getBackView().setOnClickListener(BrowserActivity.this::onBackClick);
        imageSaver = new ImageSaver(this);
    }

    private void onBackClick(View v) {
        // 后退
        goBackOrFinish();
    }

    @Override
    public void onBackPressed() {
        goBackOrFinish();
    }

    /**
     * Both the title-bar back view and the system back key come here. Back therefore steps through
     * the WebView history first and closes the screen only when there is no history left.
     */
    private void goBackOrFinish() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @OnClick(R.id.retry)
    void reloadWeb() {
        // Bound to the retry view. It reloads the page and shows the loading state until the
        // listener reports content or error.
        mWebView.reload();
        mWebContainer.setViewState(MultiStateView.VIEW_STATE_LOADING);
    }

    // Opens the settings page named by the button's tag
    public void onClickDefaultBt(View view) {
        // The tag is set only when EXTRA_GOTOSETING was true. Any value other than the two
        // constants falls through to default and does nothing.
        String tag = mLinearGoToSeting.getTag().toString();
        switch (tag) {
            case EXTRA_NOTICE:
                PermissionChecker.getInstance().openOwnAppSettings();
                break;
            case EXTRA_SELF_START:
                PermissionChecker.getInstance().openMatchedDeviceSettings();
                // The action is reported under this screen's page name after the device settings
                // are opened.
                ReportHelper.reportAction(getPageName(), getString(R.string.self_start_on));
                break;
            default:
                break;
        }
    }

    private void loadPage() {
        // A data URI on the intent takes precedence over the extras as the source of url and
        // title.
        String url = null;
        String title = null;
        boolean exposeBridge = true;
        Intent intent = getIntent();
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                url = data.getQueryParameter("url");
                title = data.getQueryParameter("title");
                showTitleBar = true;
                // For a data URI the title bar setting is forced on. The bridge is exposed only
                // when the URL points at the current API host over http or https; on the extras
                // path the bridge is always added.
                exposeBridge = !TextUtils.isEmpty(url) && isAppHostUrl(url);
            } else {
                url = intent.getStringExtra(EXTRA_URL);
                title = intent.getStringExtra(EXTRA_TITLE);
                showTitleBar = intent.getBooleanExtra(EXTRA_SHOW_TITLE_BAR, true);
            }
        }
        // A null intent or an empty URL closes the screen without loading anything.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }

        getTitleView().setText(TextUtils.isEmpty(title) ? "" : title);
        // The bar shows only when a title exists and showTitleBar is true. For example, an empty
        // title with showTitleBar true hides it.
        getTitleBar().setVisibility(!TextUtils.isEmpty(title) && showTitleBar ? View.VISIBLE : View.GONE);

        Log.d(TAG, "url: " + url);
        mWebView.loadUrl(url);
        if (exposeBridge) {
            // Page scripts call JsBridge's @JavascriptInterface methods through the global name
            // "app".
            mWebView.addJavascriptInterface(new JsBridge(), "app");
        }
        mWebView.setWebViewListener(webViewListener);

        mWebView.requestFocusFromTouch();
    }

    private static boolean isAppHostUrl(String url) {
        Uri target = Uri.parse(url);
        Uri base = Uri.parse(PhoneApiManager.getInstance().getCurrentHost());
        String scheme = target.getScheme();
        return target.getHost() != null
                && target.getHost().equalsIgnoreCase(base.getHost())
                && ("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme));
    }

    /**
     * Drives the MultiStateView from RobotWebView's load events and answers the page's file
     * chooser requests.
     */
    private RobotWebView.WebViewListener webViewListener = new RobotWebView.WebViewListener() {
        @Override
        public void onPageLoaded() {
            mWebContainer.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            if (!showTitleBar) {
                getTitleBar().setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageError() {
            // Shown on error even when showTitleBar is false; onPageLoaded hides it again after a
            // successful retry.
            getTitleBar().setVisibility(View.VISIBLE);
            mWebContainer.setViewState(MultiStateView.VIEW_STATE_ERROR);
        }

        @Override
        public void onShowMessage(String message) {
            ToastUtil.showToast(message);
        }

        @Override
        public void onShowFileChooser(ValueCallback<Uri[]> filePathCallback) {
            // The callback is kept so onActivityResult can hand back the picked image.
            // openImagePicker asks for a gallery image with request code 1.
            fileCallback = filePathCallback;
            openImagePicker();
        }

        private void openImagePicker() {
            Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, 1);
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("BrowserActivity", "onShowFileChooser ValueCallback = " + fileCallback);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 1, used by openImagePicker, is handled. fileCallback takes priority
        // over uriCallback. A cancelled result or one without an intent delivers null, which the
        // chooser callback needs before the page's file input can be used again.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK && intent != null) {
                if (fileCallback != null) {
                    fileCallback.onReceiveValue(new Uri[]{intent.getData()});
                }else if (uriCallback != null) {
                    uriCallback.onReceiveValue(Uri.parse(intent.getDataString()));
                }
            } else {
                if (fileCallback != null) {
                    fileCallback.onReceiveValue(null);
                }else if(uriCallback != null){
                    uriCallback.onReceiveValue(null);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Destroys the WebView before the base teardown. It also drops the ImageSaver callback,
        // which references this activity, so a late save result cannot reach a destroyed screen.
        if (mWebView != null) {
            mWebView.destroy();
        }
        imageSaver.setCallback(null);
        super.onDestroy();
    }

    private void shareScreenshot() {
        // Nothing happens when the WebView returns no bitmap; otherwise the snapshot goes to the
        // share dialog.
        Bitmap snapshot = mWebView.getScreenShot();
        if (null != snapshot) {
            ShareDialogFragment.newInstance(snapshot).show(getSupportFragmentManager(), "");
        }
    }

    /**
     * Nothing to show when a playback request starts.
     */
    @Override
    public void onRequestStarted() {

    }
    @Override
    public void onPlaybackFinished() {
        ToastUtil.showToast(getString(R.string.play_vod_success));
    }

    @Override
    public void showMessage(String content) {
        ToastUtil.showToast(content);
    }
    private class JsBridge {

        @JavascriptInterface
        public void goTo(String url) {
            Log.d("AndroidJsBridge", "goTo() called with: uri = [" + url + "]");
            // Hands the URI to whichever activity handles ACTION_VIEW for it. A failure, such as
            // no matching activity, is caught and only printed.
            try {
                Intent mIntent = new Intent();
                mIntent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(url);
                mIntent.setData(uri);
                startActivity(mIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void back() {
            // 后退
            finish();
        }

        @JavascriptInterface
        public void share() {
            Log.d("AndroidJsBridge", "share() called");
            handler.post(() -> shareOnUi(BrowserActivity.this));
        }

        private void shareOnUi(BrowserActivity activity) {
            activity.shareScreenshot();
        }

        @JavascriptInterface
        public void play(String contentJson) {
            Log.d("AndroidJsBridge", "play() called with: content = [" + contentJson + "]");

            try {
                // Gson returns null for null or empty input, which is ignored. Malformed JSON, or
                // an exception from the presenter, is caught, and the failure toast is shown on
                // the UI thread.
                Vod.Content content = gson.fromJson(contentJson, Vod.Content.class);
                if (content == null) {
                    return;
                }
                vodContent = content;
                presenter.playIfOnline(content);
            } catch (Exception e) {
                e.printStackTrace();
                handler.post(this::showPlayFailToast);
            }
        }

        private void showPlayFailToast() {
            showMessage(getString(R.string.play_vod_fail));
        }
        @JavascriptInterface
        public void englishReport(String daytime) {
            Log.d("JsBridge", "englishReport() called with: report = [" + daytime + "]");
            // An empty daytime opens the full report. For example, daytime "abc" gives GROW_URL +
            // "?&daytime=abc" with type "report", while "" gives the bare GROW_URL with type
            // "all". PhoneCommonInterceptor then adds the common query, and the page opens in a
            // new BrowserActivity without a title bar but with sharing on.
            boolean all = TextUtils.isEmpty(daytime);
            String url = PhoneCommonInterceptor.buildUrlWithCommonQuery(
                    GROW_URL + (all ? "" : ("?&daytime=" + daytime)), all ? "all" : "report");
            String title = all ? "全部报告" : "英语跟读报告";
            start(BrowserActivity.this, title, url, false, true, false);
        }

        @JavascriptInterface
        public void saveImage(String url){
            // Saving is delegated; nothing happens when the ImageSaver is not ready.
            saveQrCodeImage(url);
        }

        @JavascriptInterface
        public void reportClick(String pageName, String control) {
            // Page-side clicks are reported under this screen's page name, plus the page and
            // control names the script passes.
            ReportHelper.reportActionExtra(getPageName(), pageName, control);
        }

        @JavascriptInterface
        public void reportSwipe(int direction) {
            ReportHelper.reportActionEvent(getPageName(), direction);
        }
        @JavascriptInterface
        public void openWx(String txt){
            LogUtil.d("AndroidJsBridge", "openWx() called with: txt = [" + txt + "]");

            // Registration runs on each call, before the install check. When the app is not
            // installed, only a toast is shown and the clipboard is left untouched.
            WXHelper.getInstance().regToWx(AppApplication.getApp());
            if (!WXHelper.getInstance().isWxAppInstalled()) {
                ToastUtil.showToast(R.string.please_install_wx_app);
                return;
            }
            ClipboardManager cmb = (ClipboardManager) AppApplication.getApp()
                            .getSystemService(Context.CLIPBOARD_SERVICE);
            // The text is copied before the app is opened so it can be pasted there; the toast
            // then echoes it.
            ClipData data = ClipData.newPlainText("粘贴", txt);
            cmb.setPrimaryClip(data);
            WXHelper.getInstance().openWxApp();
            ToastUtil.showToast(getString(R.string.successful_copy) + txt);
        }
    }
    private void saveQrCodeImage(String url) {
        // When the ImageSaver is not ready, the request is dropped without feedback. The target
        // file is named qrcode.jpg in the public Pictures directory.
        if (imageSaver.isReady()) {
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "qrcode.jpg");
            imageSaver.saveImage(url, file, "qrcode.jpg", "豹豹龙", "image/jpeg");
            imageSaver.setCallback(new ImageSaver.QrSaveCallback() {
                @Override
                public void onProgress(int progress) {}
                @Override
                public void onSuccess(@NonNull File file) {
                    ToastUtil.showToast("保存成功");
                    Uri uri = Uri.fromFile(file);
                    // The media scan broadcast lets the saved file be indexed so other apps can
                    // see it.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                }
                @Override
                public void onError() {
                    ToastUtil.showToast("保存失败");
                }
            });
        }
    }
    /**
     * Created in onCreate and used by saveQrCodeImage; its callback is cleared in onDestroy.
     */
    private ImageSaver imageSaver;

    /**
     * Single-Uri chooser callback, used by onActivityResult only when fileCallback is null.
     */
    private ValueCallback<Uri> uriCallback;
    /**
     * Set by onShowFileChooser and answered in onActivityResult with the picked Uri or null.
     */
    private ValueCallback<Uri[]> fileCallback;
    /**
     * The last content that JsBridge.play parsed successfully.
     */
    private Vod.Content vodContent;
}
