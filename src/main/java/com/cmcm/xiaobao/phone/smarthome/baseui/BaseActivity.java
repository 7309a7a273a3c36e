package com.cmcm.xiaobao.phone.smarthome.baseui;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.cmcm.xiaobao.phone.helper.StatusBarUtils;
import com.cmcm.xiaobao.phone.smarthome.core.SmartHomeManager;

/**
 * The SDK's BaseActivity, with the smart-home theme attributes and the status bar font chosen by
 * the subclass.
 */
public class BaseActivity extends com.sdk.orion.ui.baselibrary.activity.BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTheme().applyStyle(SmartHomeManager.theme, false);
        if (mHandleStatusBar) {
            StatusBarUtils.setStatusBarMode(this, needStatusBlackFont());
        }
    }

    protected boolean needStatusBlackFont() {
        return true;
    }
}
