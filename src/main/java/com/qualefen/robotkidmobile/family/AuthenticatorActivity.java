/*
 * Registers one local account of a fixed type with the Android AccountManager. If an account of
 * that type already exists at creation, it shows a toast and closes. Otherwise, the regist button
 * adds an account named after the app, with no password or extras, and closes the screen.
 */
package com.qualefen.robotkidmobile.family;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualefen.common.base.BaseActivity;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.util.ToastUtil;

public class AuthenticatorActivity extends BaseActivity {

    private AccountManager accountManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authenticator);
        ButterKnife.bind(this);

        accountManager = (AccountManager) getSystemService(Context.ACCOUNT_SERVICE);

        Account[] accountList = accountManager.getAccountsByType(
                "com.qualefen.robotkidmobile.account.type");
        // regist can only run when no account of this type existed at creation time.
        if (accountList.length > 0) {
            ToastUtil.showToast("已添加当前登录的帐户");
            finish();
        }
    }

    @OnClick(R.id.regist)
    public void regist() {
        Account account = new Account(
                getString(R.string.app_name), "com.qualefen.robotkidmobile.account.type");
        // The boolean result is ignored, so the screen finishes whether or not the account was
        // added.
        accountManager.addAccountExplicitly(account, null, null);
        finish();
    }
}
