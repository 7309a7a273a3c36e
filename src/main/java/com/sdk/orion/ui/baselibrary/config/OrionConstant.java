/*
 * Holds the SDK's storage paths on external storage, with a temp folder and an unpack folder under
 * one base.
 */
package com.sdk.orion.ui.baselibrary.config;

import android.os.Environment;

public class OrionConstant {

    /**
     * 本地存储地址的基础路径
     */
    public static final String BASE_PATH = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/orionSdk/";

    public static String savePath = BASE_PATH + "temp/";
    /**
     * 解压路径
     */
    public static String decodePath = BASE_PATH;
}
