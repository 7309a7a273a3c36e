/*
 * Looks up one value from the application's manifest meta-data.
 */
package com.qualefen.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class ManifestUtils {
    /**
     * The application's meta-data value under key, or "" when absent.
     */
    public static String getMetaDataString(String key, Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // metaData is null when the app declares no meta-data; get returns an Object, so
            // String.valueOf turns a number or boolean into text, e.g. integer 5 into "5".
            if (metaData != null && metaData.get(key) != null) {
                return String.valueOf(metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
