package com.sdk.orion.ui.baselibrary.utils;

import com.sdk.orion.ui.baselibrary.BaseApp;

/**
 * Opens an SDK link (e.g. "ovs://mine/alarm") through the SDK's jump listener.
 */
public class JumpUtil {

    /** Listener type of links the SDK opens itself. */
    private static final int TYPE_SDK = 0;

    public static void goToWhere(String link) {
        BaseApp.SDKJumpListener listener = BaseApp.getInstance().getSDKJumpListener();
        if (listener != null && link != null) {
            listener.onClick(TYPE_SDK, link);
        }
    }
}
