package com.sdk.orion.ui.baselibrary;

import android.app.Application;

import com.qualefen.common.util.AppContext;
import com.sdk.orion.orion.OrionClient;

/**
 * Test application: starts the SDK's UI as the app does (OrionClient, BaseApp, the app context the
 * toasts use).
 */
public class UiTestApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.init(this);
        OrionClient.getInstance().init(this);
        BaseApp.getInstance().init(this);
    }
}
