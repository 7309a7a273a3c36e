package com.cmcm.xiaobao.phone.smarthome.baseui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.cmcm.xiaobao.phone.smarthome.core.SmartHomeManager;

/**
 * The SDK's fragment host, started for the smart-home screens.
 */
public class ContainsFragmentActivity extends com.sdk.orion.ui.baselibrary.activity.ContainsFragmentActivity {

    /**
     * The fragment reads the extras put on the returned intent as its arguments.
     */
    public static Intent createIntent(Context context, Class clazz, String title) {
        Intent intent = getStartIntent(context, clazz, title);
        intent.setClass(context, ContainsFragmentActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Before the fragment's views: adds the smart-home attributes that the host theme lacks.
        getTheme().applyStyle(SmartHomeManager.theme, false);
    }

    public void setRightTextRes(int resId) {
        setRightText(resId);
    }

    public void setLeftIcon(int resId) {
        setLeftImageView(resId);
    }
}
