/*
 * Sends tracking reports to per-environment KSupportClientWrap clients held by one shared
 * instance. The static init creates that instance on its first call. Each call to init then
 * registers a helper and a new client under the helper's env key. The report overloads flatten map
 * data into a key=value string and pass it to reportData. reportData drops short table names or
 * data, hands the rest to the client for that key and, in debug, also logs it locally. Log lines
 * from every client pass through mStaticCallback.
 */
package com.sdk.orion.ui.baselibrary.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.cmcm.support.ISupportCallback;
import com.cmcm.support.ISupportContext;
import com.cmcm.support.KSupportClientWrap;
import com.cmcm.support.KSupportEnv;
import com.cmcm.support.KSupportPublicBean;
import com.sdk.orion.ui.baselibrary.BaseApp;
import com.sdk.orion.ui.baselibrary.report.InfocLog;
import com.sdk.orion.ui.baselibrary.report.InfocSupportHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * CmSupportWrapper->CmSupport 的封装类
 */

public class CmSupportWrapper {

  private static final String TAG = CmSupportWrapper.class.getSimpleName();
  /**
   * Minimum table name length: reportData drops any name shorter than 5 characters.
   */
  private static final int TYPE_FIVE = 5;
  /**
   * Minimum data length: reportData drops any payload shorter than 4 characters.
   */
  private static final int TYPE_FOUR = 4;
  @SuppressLint("StaticFieldLeak")
  private static CmSupportWrapper mSupportWrapper = null;
  private Context mContext = null;
  /**
   * Receives log lines forwarded by mStaticCallback; while it is null those lines are discarded.
   */
  private static ISupportCallback mCallback;
  /**
   * Makes report throw when init has not run, turns on error logging and the local InfocLog copy,
   * and is given to every client as its debug mode.
   */
  private static boolean DEBUG = true;
  /**
   * Both maps use the helper's env key, so a helper and its client are always stored under the
   * same key.
   */
  private Map<String, InfocSupportHelper> mSupportHelper = null;
  private Map<String, KSupportClientWrap> mSupportClients = null;


  private CmSupportWrapper(Context context) {
    if (context == null) {
      throw new RuntimeException("Invalid Context for CmSupportWrapper");
    }
    mSupportClients = new HashMap<>();
    mSupportHelper = new HashMap<>();
    mContext = context;
  }

  /**
   * 初始化
   */
  public static synchronized void init(InfocSupportHelper infoSupportHelperOne, Context context) {
    // Only the first call's context is kept; later calls reuse the instance and just register
    // another client.
    if (mSupportWrapper == null) {
      mSupportWrapper = new CmSupportWrapper(context);
    }
    Log.d(TAG, "init envKey:" + infoSupportHelperOne.getEnvKey());
    mSupportWrapper.init(infoSupportHelperOne);
  }

  public static void report(String tableName, Map<String, String> data) {
    // Uses env key "host" and a non-direct report, so a client must have been registered under
    // "host".
    report("host", tableName, data, false);
  }

  public static void report(String envKey, String tableName, Map<String, String> data, boolean direct) {
    report(envKey, tableName, mapToStr(data), direct);
  }

  public static void report(String envKey, String tableName, String data, boolean direct) {
    if (mSupportWrapper != null) {
      mSupportWrapper.reportData(envKey, tableName, data, direct);
    } else if (DEBUG) {
      throw new RuntimeException("Uninitialized CmSupportWrapper");
    }
  }

  /**
   * Builds "k=v" pairs joined by '&' in the map's iteration order, e.g. {a=1, b=2} gives
   * "a=1&b=2&" and then "a=1&b=2". An empty map gives "".
   */
  private static String mapToStr(Map<String, String> data) {
    StringBuilder stringBuilder = new StringBuilder();
    for (Map.Entry<String, String> elem : data.entrySet()) {
      stringBuilder.append(elem.getKey());
      stringBuilder.append("=");
      stringBuilder.append(elem.getValue());
      stringBuilder.append("&");
    }
    if (stringBuilder.length() > 1) {
      stringBuilder.deleteCharAt(stringBuilder.length() - 1);
    }
    return stringBuilder.toString();
  }

  /**
   * A new client is built on each call; put replaces any earlier helper and client stored under
   * the same env key.
   */
  private void init(InfocSupportHelper infoSupportHelperOne) {
    final KSupportClientWrap kSupportClient = new KSupportClientWrap();
    kSupportClient.init(new ISupportContext() {
      @Override
      public String getPublicData() {
        return infoSupportHelperOne.getPublicData();
      }

      @Override
      public Context getApplicationContext() {
        return mContext;
      }

      @Override
      public Boolean isDebugMode() {
        return DEBUG;
      }

      @Override
      public KSupportEnv.Environment getEnv() {
        return infoSupportHelperOne.getEnv();
      }

      @Override
      public KSupportPublicBean getPublicBean() {
        // No public bean is supplied; public data comes from getPublicData instead.
        return null;
      }
    }, mStaticCallback);
    mSupportHelper.put(infoSupportHelperOne.getEnvKey(), infoSupportHelperOne);
    mSupportClients.put(infoSupportHelperOne.getEnvKey(), kSupportClient);
  }

  private static ISupportCallback mStaticCallback = new ISupportCallback() {
    @Override
    public void onPrintLog(String s) {
      if (mCallback != null) {
        mCallback.onPrintLog(s);
      }
    }
  };

  /**
   * envKey must match a key registered through init. The length checks run before any client
   * lookup.
   */
  private void reportData(String envKey, String tableName, String data, boolean direct) {
    if (tableName == null || tableName.length() < TYPE_FIVE) {
      if (DEBUG) {
        Log.e(TAG, "Invalid tableName");
      }
      return;
    }
    if (data == null || data.length() < TYPE_FOUR) {
      if (DEBUG) {
        Log.e(TAG, "Invalid data");
      }
      return;
    }
    // The client takes the data first and the table name second.
    mSupportClients.get(envKey).report(data, tableName, direct);
    if (DEBUG) {
      InfocLog.log(BaseApp.getAppContext(), tableName, data);
    }
  }
}
