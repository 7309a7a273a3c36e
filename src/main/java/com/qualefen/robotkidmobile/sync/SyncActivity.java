/*
 * Activity with no UI of its own that registers the sync account using the stored token and closes
 * at once; AuthenticationService opens it when an account is added while a token exists.
 */
package com.qualefen.robotkidmobile.sync;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.qualefen.common.base.BaseActivity;
import com.qualefen.data.local.AccountHelper;
import com.qualefen.data.prefs.PrefsProvider;

public class SyncActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountHelper.addSyncAccount(this,PrefsProvider.getPrefs().getToken().get());
        finish();
    }
}
