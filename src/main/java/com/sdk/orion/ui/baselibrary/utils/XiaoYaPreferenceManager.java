/*
 * Keeps a single shared instance, created on first use, around one private SharedPreferences file
 * opened from the application context. Typed private get/set helpers wrap that file, and the
 * public methods use them to check or delete keys and to store a debug selected id. Every write
 * uses apply(), so the new value is visible to reads at once while the disk write finishes later.
 */
package com.sdk.orion.ui.baselibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.sdk.orion.ui.baselibrary.BaseApp;

public class XiaoYaPreferenceManager {

    private static final String XIAO_YA_PREFREENCE = "xiao_ya_preference";
    private static final String KEY_DEBUG_SELECTED_ID = "key_debug_selected_id";
    private static XiaoYaPreferenceManager sInstance;
    private SharedPreferences mPreference;

    /**
     * Runs on the first getInstance call, so the application context must be available by then.
     */
    private XiaoYaPreferenceManager() {
        mPreference = BaseApp.getAppContext().getSharedPreferences(XIAO_YA_PREFREENCE, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that concurrent first calls cannot each create an instance.
     */
    public static synchronized XiaoYaPreferenceManager getInstance() {
        if (sInstance == null) {
            sInstance = new XiaoYaPreferenceManager();
        }
        return sInstance;
    }

    private String getString(String key, String defValue) {
        return mPreference.getString(key, defValue);
    }

    private void setString(String key, String value) {
        mPreference.edit().putString(key, value).apply();
        // Reading back after apply() returns the value just written, because apply() updates the
        // in-memory copy at once.
        logUtil.d("", mPreference.getString(key, ""));
    }

    private boolean getBoolean(String key, boolean defValue) {
        return mPreference.getBoolean(key, defValue);
    }

    private void setBoolean(String key, boolean value) {
        mPreference.edit().putBoolean(key, value).apply();
    }

    private void setInt(String key, int value) {
        mPreference.edit().putInt(key, value).apply();
    }

    private int getInt(String key, int defValue) {
        return mPreference.getInt(key, defValue);
    }

    private void setFloat(String key, float value) {
        mPreference.edit().putFloat(key, value).apply();
    }

    private float getFloat(String key, float defValue) { return mPreference.getFloat(key, defValue); }

    private void setLong(String key, long value) {
        mPreference.edit().putLong(key, value).apply();
    }

    private long getLong(String key, long defValue) { return mPreference.getLong(key, defValue); }

    /** 判断是否存在key */
    public boolean isHas(String key) { return mPreference.contains(key); }

    /** 删除key */
    public void remove(String key){ mPreference.edit().remove(key).apply(); }

    /**
     * Returns 0 when no id has been stored or the key was removed.
     */
    public int getDebugSelectedId() {
        return getInt(KEY_DEBUG_SELECTED_ID, 0);
    }

    public void setDebugSelectedId(int id) {
        setInt(KEY_DEBUG_SELECTED_ID, id);
    }

}
