/*
 * Runs the QQ login through the shared helper and closes as soon as it ends, either through the
 * helper's finished callback or through the activity result handed back to it.
 */
package com.qualefen.robotkidmobile.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.qualefen.common.base.BaseActivity;
import com.qualefen.thirdpart.qq.QQLoginHelper;

public class XiaoweiQQLoginActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QQLoginHelper.getInstance().login(this);
        QQLoginHelper.getInstance().setCallback(new QQLoginHelper.QQLoginCallback() {
            @Override
            public void onFinished() {
                finish();
                // Clearing the callback keeps the singleton helper from holding this activity.
                QQLoginHelper.getInstance().setCallback(null);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        QQLoginHelper.getInstance().handleActivityResult(requestCode, resultCode, data);
        // Avoids a second finish when the callback has already closed the page.
        if (!isFinishing()) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
