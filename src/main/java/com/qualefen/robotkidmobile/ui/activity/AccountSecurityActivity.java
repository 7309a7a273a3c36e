/*
 * Screen for account and security settings whose only bound action opens the account logout screen
 * and reports the click under this page's name. Layout, title and page name come from resources
 * through the base activity hooks, and start launches it from any context.
 */
package com.qualefen.robotkidmobile.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.qualefen.common.report.ReportHelper;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.base.BaseActivity;

public class AccountSecurityActivity extends BaseActivity {
    @OnClick(R.id.liner_logout_account)
    void logoutAccount(){
        LogoutAccountActivity.start(this);
        // The event label is the localized cancel-account string, so its text varies with locale.
        ReportHelper.reportAction(getPageName(),getString(R.string.cancel_account));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_security;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getScreenTitle() {
        return getString(R.string.account_and_security);
    }

    @Override
    protected String getPageName() {
        return getString(R.string.page_account_security);
    }

    public static void start(Context context) {
        // A null context is ignored silently instead of throwing.
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, AccountSecurityActivity.class);
        context.startActivity(intent);
    }
}
