package com.tencent.stat;

/**
 * Stand-in for Tencent MTA (com.tencent.stat, not served): usage statistics settings. Only the
 * members the app calls; the debug flag is kept and nothing is sent anywhere.
 */
public class StatConfig {
    private static boolean debugEnable;

    public static void setDebugEnable(boolean enable) {
        debugEnable = enable;
    }

    public static boolean isDebugEnable() {
        return debugEnable;
    }
}
