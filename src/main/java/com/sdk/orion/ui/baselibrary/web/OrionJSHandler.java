/*
 * Holds static helpers for the bridge. dialog turns a JSON description into an XDialog, and each
 * of its buttons runs its script string back in the WebView. reportWalletPage sends page-view
 * reports based on which task-related URL is about to load.
 */
package com.sdk.orion.ui.baselibrary.web;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.json.parser.core.JsonParser;
import com.sdk.orion.ui.baselibrary.infoc.PageViewReport;
import com.sdk.orion.ui.baselibrary.widget.dialog.XDialog;
import com.sdk.orion.utils.GrabLogUtils;

public class OrionJSHandler {
    public static final String TAG = "OrionJSHandler";

    public static void dialog(final Activity activity, final WebView webView, String json) {
        GrabLogUtils.write(TAG + "dialog json = " + json);
        if (activity != null) {
            // Whatever fields the JSON gives become the XDialogBean that the builder checks; if
            // building fails, onBuildFailed logs the reason and isBuildFailed stops the dialog
            // from showing.
            XDialog.XDialogBean xDialogBean = new JsonParser().fromJson(json, XDialog.XDialogBean.class);
            XDialog.Builder builder = new XDialog.Builder(activity, xDialogBean, new XDialog.XDialogCallback() {

                @Override
                public void onLeftClick(final String excuteScript) {
                    GrabLogUtils.write(TAG + " XDialogCallback  onLeftClick excuteScript:" + excuteScript);
                    handleExcuteScript(excuteScript);
                }

                @Override
                public void onMiddleClick(final String excuteScript) {
                    GrabLogUtils.write(TAG + " XDialogCallback  onMiddleClick excuteScript:" + excuteScript);
                    handleExcuteScript(excuteScript);
                }

                @Override
                public void onRightClick(final String excuteScript) {
                    GrabLogUtils.write(TAG + " XDialogCallback  onRightClick excuteScript:" + excuteScript);
                    handleExcuteScript(excuteScript);
                }

                @Override
                public void onBuildFailed(String errMsg) {
                    GrabLogUtils.write(TAG + " XDialogCallback  onBuildFailed errMsg:" + errMsg);
                }

                // All three buttons share this path, and a button with an empty script does
                // nothing besides closing the dialog.
                private void handleExcuteScript(final String excuteScript) {
                    if (webView != null && activity != null && !TextUtils.isEmpty(excuteScript)) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (webView != null) {
                                    // On API 19 and later the script runs through
                                    // evaluateJavascript with no result callback; older versions
                                    // load it as a javascript: URL.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                        webView.evaluateJavascript("javascript:" + excuteScript, null);
                                        GrabLogUtils.write(TAG + " backHandle  handleExcuteScript  javascript:" + excuteScript);
                                    } else {
                                        webView.loadUrl("javascript:" + excuteScript);
                                        Log.d(TAG, "handleExcuteScript load url = javascript:" + excuteScript);
                                        GrabLogUtils.write(TAG + "handleExcuteScript load url = javascript:" + excuteScript);
                                    }
                                }
                            }
                        });
                    }
                }
            });
            if (!builder.isBuildFailed()) {
                XDialog xDialog = builder.build();
                xDialog.show();
            }
        } else {
            GrabLogUtils.write(TAG + "dialog activity is null");
        }
    }

    /**
     * 钱包页面
     */
    public static void reportWalletPage(String url) {
        GrabLogUtils.write(TAG + " reportWalletPage url = " + url);
        // The wallet check comes first, so a url matching both the wallet and invite addresses is
        // treated only as the wallet page.
        if (!TextUtils.isEmpty(url) && url.contains(TaskUrls.getWalletUrl())) {
            // A wallet page is reported only when it was reached with ovsPrePage=task; other
            // wallet loads send nothing.
            if (url.contains("ovsPrePage=task")) {
                PageViewReport.report("h5", "我的钱包页", "任务列表页", "", "", "",
                        "", "", "");
            }
        } else if (!TextUtils.isEmpty(url) && url.contains(TaskUrls.getInvitingFriendsUrl())) {
            PageViewReport.report("h5", "邀请好友购买页", "", "", "", "",
                    "", "", "");
        }
    }

}
