/*
 * Reports the device's hardware serial from Build.SERIAL; the context is not read.
 */
package com.qualefen.common.util;

import android.content.Context;
import android.os.Build;

public class DeviceUtils {
    public static String getSerialNumber(Context context) {
        return Build.SERIAL;
    }
}
