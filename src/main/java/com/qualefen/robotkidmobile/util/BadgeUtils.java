/*
 * Sets the app-icon badge count. setCount picks a path by Build.MANUFACTURER: one manufacturer
 * gets a direct call to its launcher content provider, and every other device goes through
 * ShortcutBadger. If the provider call throws, the code falls back to the ShortcutBadger path, so
 * one of the two paths is always tried.
 */
package com.qualefen.robotkidmobile.util;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.qualefen.common.log.LogUtil;
import com.qualefen.common.util.AppContext;

public class BadgeUtils {

    private final String TAG = "BadgerUtils";

    private static BadgeUtils instance;

    public BadgeUtils() {
    }

    /**
     * Lazily creates the shared instance. The constructor is also public, so other instances can
     * exist.
     */
    public static BadgeUtils getInstance() {
        if (instance == null) {
            instance = new BadgeUtils();
        }

        return instance;
    }

    public void setCount(int badgeCount) {
        if ("HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)) {
            applyHuaweiCount(badgeCount);
        } else {
            applyDefaultCount(badgeCount);
        }
    }

    private void applyDefaultCount(int badgeCount) {
        // A count of zero removes the badge rather than showing a count of 0.
        if (badgeCount == 0) {
            me.leolin.shortcutbadger.ShortcutBadger.removeCount(AppContext.getContext());
            LogUtil.i(TAG, "removeCount：");
        } else {
            me.leolin.shortcutbadger.ShortcutBadger.applyCount(AppContext.getContext(), badgeCount);
            LogUtil.i(TAG, "applyCount：" + badgeCount);
        }
    }


    private void applyHuaweiCount(int badgeCount) {
        try {
            Bundle extras = new Bundle();
            extras.putString("package", "com.qualefen.robotkidmobile");
            extras.putString("class", "com.qualefen.robotkidmobile.SplashActivity");
            extras.putInt("badgenumber", badgeCount);
            // The bundle names the package and the launcher activity and carries the count. The
            // launcher provider looks these up, and the call throws when that provider is missing.
            AppContext.getContext().getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, extras);

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, such as a missing provider or a denied call, retries through
            // ShortcutBadger with the same count.
            applyDefaultCount(badgeCount);

            LogUtil.i(TAG, "applyHuaWeiCount Exception");
        }
    }
}
