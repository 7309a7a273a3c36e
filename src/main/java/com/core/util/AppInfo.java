package com.core.util;

import com.sdk.orion.utils.Constant;

/**
 * The app's identity on the speaker platform: its id is the platform client id the SDK was
 * configured with (OrionClient.startConfig).
 */
public class AppInfo {

    private static final AppInfo INSTANCE = new AppInfo();

    public static AppInfo getInstance() {
        return INSTANCE;
    }

    public String getAppId() {
        return Constant.getOvsClientId();
    }
}
