/*
 * Turns dotted three-part version strings into floats so they can be compared against the fixed
 * version "1.1.9".
 */
package com.sdk.orion.ui.baselibrary;

public class CompareVersionUtils {

    /**
     * 支持蓝牙播放的最低版本
     */
    private final static String SUPPORT_BLUETOOTH_VERSION = "1.6.74";

    public static boolean isSupportBluetooth() {
        float compareVersion = change(SUPPORT_BLUETOOTH_VERSION);
        float currentVersion = change("1.1.9");
        return compareVersion <= currentVersion;
    }


    /**
     * Weights major by 1, minor by 0.1 and patch by 0.001, so "1.6.74" gives 1.674 and "1.1.9"
     * gives 1.109; null, no dot, or a part count other than three gives 0.
     */
    private static float change(String version) {
        if(version != null && version.contains(".")){
            String[] split = version.split("\\.");
            if(split.length == 3) {
                return (float) (Integer.parseInt(split[0]) + (0.1 * Integer.parseInt(split[1])) + (0.001 * Integer.parseInt(split[2])));
            } else {
                return 0;
            }
        }else{
            return 0;
        }
    }

    public static boolean compareCurrentVersion(String version) {
        float v1 = change(version);
        float baseVersion = change("1.1.9");

        return  v1 >= baseVersion;
    }
}
