/*
 * Checks whether the QQ client is installed by asking the package manager for its package info; a
 * NameNotFoundException means it is not.
 */
package com.sdk.orion.ui.baselibrary.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether apps the SDK hands over to are installed.
 */
public class AppInstallUtils {

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    public static boolean isQQClientAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
