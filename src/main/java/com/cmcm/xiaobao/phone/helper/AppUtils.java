/*
 * Helpers that open an app-store details page for a package through a market: URI and check
 * whether a package is installed, using the PackageManager of the SmartHomeManager context.
 */
package com.cmcm.xiaobao.phone.helper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.cmcm.xiaobao.phone.smarthome.core.SmartHomeManager;

public class AppUtils {

    /**
     * Does nothing when packageName is empty; pkgName, when given, limits the intent to that one
     * app. NEW_TASK lets a non-activity context start it, and any failure is printed and
     * swallowed.
     */
    public static void openMarket(Context context, String packageName, String pkgName) {
        try {
            if (TextUtils.isEmpty(packageName)) return;
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(pkgName)) {
                intent.setPackage(pkgName);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isPackageInstalled(String packageName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = SmartHomeManager.getInstance().getContext().getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A NameNotFoundException leaves packageInfo null, so the result is false.
        return packageInfo == null ? false : true;
    }

}
