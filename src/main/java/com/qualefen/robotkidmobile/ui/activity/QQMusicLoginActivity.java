/*
 * Offers QQ sign-in from a single button whose label follows the login state. A click hands
 * control to QQLoginHelper and records the action. The result of the login screen is passed back
 * to the helper in onActivityResult, and onResume refreshes the label each time the screen
 * returns.
 */
package com.qualefen.robotkidmobile.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qualefen.common.report.ReportHelper;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.base.BaseActivity;
import com.qualefen.robotkidmobile.manager.UserManager;
import com.qualefen.robotkidmobile.util.ActivityUtils;
import com.qualefen.thirdpart.qq.QQLoginHelper;

public class QQMusicLoginActivity extends BaseActivity implements View.OnClickListener {
    private TextView loginButton;

    @Override
    protected String getScreenTitle() {
        return "第三方账号授权";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginButton = findViewById(R.id.btn);
        loginButton.setOnClickListener(this);
    }

    public static void start(Context context) {
        ActivityUtils.startActivity(context, QQMusicLoginActivity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked in onResume rather than onCreate, so the label updates when the login flow
        // returns to this screen. A logged-in user sees the switch-account text.
        String btnText = UserManager.getInstance().isQqLogined() ? "切换账号" : "QQ登录";
        loginButton.setText(btnText);
    }

    @Override
    public void onClick(View v) {
        QQLoginHelper.getInstance().login(this);
        ReportHelper.reportAction(getPageName(), getString(R.string.QQ_login));
    }

    @Override
    protected void onActivityResult(int iRequestCode, int iResultCode, Intent intent) {
        // Every result reaches the helper first, with its request and result codes unchanged, and
        // then goes to the base class.
        QQLoginHelper.getInstance().handleActivityResult(iRequestCode, iResultCode, intent);
        super.onActivityResult(iRequestCode, iResultCode, intent);
    }

    @Override
    protected String getPageName() {
        return getString(R.string.page_auth);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qqmusic_login;
    }
}
