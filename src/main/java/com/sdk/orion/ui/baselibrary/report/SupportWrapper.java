/*
 * Routes analytics records to one KSupportClientWrap per environment key through a lazily created,
 * process-wide singleton. init must run before any report call. The first call builds the
 * singleton with its Context, and each call registers or replaces the helper and client stored
 * under the helper's env key. The report overloads flatten a map to "k=v&k=v", look up the client
 * for the key and pass it the table name and payload. Each accepted record is also written through
 * InfocLog, while records with too-short table names or payloads are dropped.
 */
package com.sdk.orion.ui.baselibrary.report;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.cmcm.support.ISupportCallback;
import com.cmcm.support.ISupportContext;
import com.cmcm.support.KSupportClientWrap;
import com.cmcm.support.KSupportEnv;
import com.cmcm.support.KSupportPublicBean;
import com.sdk.orion.orion.OrionClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 黑盒子日志信息上报统一接口包装类
 * 描述: 上报数据数据统一都从该类中走，这样就可以开关上报数据
 */
public class SupportWrapper {
    private static final String TAG = "SupportWrapper";

    /**
     * Holding a Context in a static field triggers a lint warning, which is suppressed here. The
     * singleton keeps whichever Context the first init call supplied.
     */
    @SuppressLint("StaticFieldLeak")
    private static SupportWrapper mSupportWrapper = null;
    private static ISupportCallback mCallback = null;
    /**
     * When true, reporting before init throws and rejected records are logged. Nothing in this
     * class changes it.
     */
    private static boolean DEBUG = true;
    private Context mContext = null;
    /**
     * Both maps are keyed by the helper's env key and filled together in init, so a key present in
     * one is present in the other.
     */
    private Map<String, InfocSupportHelper> mSupportHelper = null;
    private Map<String, KSupportClientWrap> mSupportClients = null;

    /**
     * 私有构造函数
     */
    private SupportWrapper(Context context) {
        // Fails fast on null, because every client registered later returns this context as its
        // application context.
        if (context == null) {
            throw new RuntimeException("Invalid Context for SupportWrapper");
        }

        // 上报数据组
        mSupportClients = new HashMap<>();
        mSupportHelper = new HashMap<>();

        mContext = context;
    }

    /**
     * 初始化
     */
    public static synchronized void init(InfocSupportHelper retriever,
                                         Context context) {

        // Synchronized so concurrent first calls cannot build two instances. Later calls ignore
        // their context and only register another helper.
        if (mSupportWrapper == null) {
            mSupportWrapper = new SupportWrapper(context);
        }
        // retriever must be non-null, since its env key is read here before registration.
        Log.d(TAG, "init envKey:" + retriever.getEnvKey());
        mSupportWrapper.init(retriever);
    }

    /**
     * 注册上报实例
     *
     * @param supportHelper 上报实现类
     */
    private void init(InfocSupportHelper supportHelper) {
        final InfocSupportHelper myRetriever = supportHelper;

        // Each registration gets a fresh client, and re-registering an env key overwrites both map
        // entries for it.
        KSupportClientWrap supportClient = new KSupportClientWrap();
        // The anonymous context delegates public data and environment to the helper at call time
        // rather than copying them.
        supportClient.init(new ISupportContext() {

            @Override
            public String getPublicData() {
                return myRetriever.getPublicData();
            }

            @Override
            public Context getApplicationContext() {
                return mContext;
            }

            @Override
            public Boolean isDebugMode() {
                // Boolean.parseBoolean("true") is always true, so this always reports debug mode.
                return Boolean.parseBoolean("true");
            }

            @Override
            public KSupportEnv.Environment getEnv() {
                return myRetriever.getEnv();
            }

            @Override
            public KSupportPublicBean getPublicBean() {
                return null;
            }
        }, mStaticCallback);

        mSupportHelper.put(myRetriever.getEnvKey(), myRetriever);
        mSupportClients.put(myRetriever.getEnvKey(), supportClient);

    }

    /**
     * 上报数据
     *
     * @param tableName 表名
     * @param pairs     数据域 - Map
     */
    public static void report(String tableName, Map<String, String> pairs) {
        // Uses the "host" env key with non-real-time delivery, so a helper with that key must have
        // been registered by init.
        SupportWrapper.report("host", tableName, pairs, false);
    }

    /**
     * 上报数据
     *
     * @param envKey    上报点网址的Key
     * @param tableName 表名
     * @param pairs     数据域 - Map
     * @param realTime  是否实时上报
     */
    public static void report(String envKey, String tableName, Map<String, String> pairs, boolean realTime) {
        // pairs must be non-null. An empty map flattens to "", which reportData then drops.
        final String data = mapToStr(pairs);
        SupportWrapper.report(envKey, tableName, data, realTime);
    }

    /**
     * 上报数据
     *
     * @param envKey    上报点网址的Key
     * @param tableName 表名
     * @param data      数据域
     * @param realTime  是否实时上报
     */
    public static void report(String envKey, String tableName, String data, boolean realTime) {
        // Before init, the record is dropped silently unless DEBUG is set, in which case the
        // caller gets a RuntimeException.
        if (mSupportWrapper != null) {
            mSupportWrapper.reportData(envKey, tableName, data, realTime);
        } else {
            if (DEBUG) {
                throw new RuntimeException("Uninitialized SupportWrapper");
            }

        }
    }


    /**
     * 上报数据
     *
     * @param envKey    上报点网址的Key
     * @param tableName 表名
     * @param data      数据域
     * @param realTime  是否实时上报
     */
    private void reportData(String envKey, String tableName, String data, boolean realTime) {
        // Table names shorter than five characters, e.g. "kfc", are rejected before any client
        // lookup.
        if (tableName == null || tableName.length() < 5) {
            if (DEBUG) {
                Log.e(TAG, "Invalid tableName");
            }

            return;
        }

        // Payloads shorter than four characters are dropped: "a=1" (3 chars) is rejected while
        // "ab=1" passes.
        if (data == null || data.length() < 4) {
            if (DEBUG) {
                Log.e(TAG, "Invalid data");
            }

            return;
        }

        // envKey must have been registered by init, otherwise get returns null here.
        KSupportClientWrap retriever = mSupportClients.get(envKey);
        retriever.report(data, tableName, realTime);

        // The condition is always true, so every accepted record is also written through InfocLog
        // with the Orion client context.
        if (Boolean.parseBoolean("true")) {
            InfocLog.log(OrionClient.getOrionContext(), tableName, data);
        }


    }


    /**
     * Map转字符串
     *
     * @param params 数据域Map
     * @return 数据域String
     */
    private static String mapToStr(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // Entries follow the map's iteration order, e.g. a LinkedHashMap of a=1 then b=2 builds
        // "a=1&b=2&". Keys and values are appended as-is, with no escaping of '=' or '&'.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(entry.getKey());
            sb.append("=");
            sb.append(entry.getValue());
            sb.append("&");
        }

        // Drops the trailing '&' left by the loop. For an empty map the length is 0 and nothing is
        // removed.
        if (sb.length() > 1) {
            sb.deleteCharAt(sb.length() - 1);
        }

        return sb.toString();
    }

    /**
     * Static initialization runs when the class loads, so this callback exists before the instance
     * init passes it to a client, even though it is declared last. It forwards log lines only when
     * mCallback is set.
     */
    private static ISupportCallback mStaticCallback = new ISupportCallback() {

        @Override
        public void onPrintLog(String tag) {
            if (mCallback != null) {
                mCallback.onPrintLog(tag);
            }
        }
    };
}
