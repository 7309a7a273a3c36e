/*
 * Reads device values through the application context: the ANDROID_ID setting via Settings.System,
 * and the smallest screen width in dp from the current configuration. getIMEI always returns an
 * empty string.
 */
package com.sdk.orion.ui.baselibrary.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.provider.Settings;

import com.sdk.orion.ui.baselibrary.BaseApp;

/**
 * DeviceUtils
 */
public class DeviceUtils {

  /**
   * 获取DeviceID
   * @return
   */
  public static String getDeviceId() {
    return Settings.System.getString(BaseApp.getAppContext().getContentResolver(), Settings.System.ANDROID_ID);
  }

  public static int getSmallestScreenWidthDp() {
    Context context = BaseApp.getAppContext();
    Configuration configuration = context.getResources().getConfiguration();

    // The value is in dp and reflects the configuration at the time of the call.
    return configuration.smallestScreenWidthDp;
  }

  /**
   * 获取IMEI
   *
   * @return imei
   */
  @SuppressLint("HardwareIds")
  public static String getIMEI() {
    return "";
  }
}
