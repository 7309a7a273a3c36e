/*
 * Wraps one private SharedPreferences file as a lazily created, process-wide singleton. It exposes
 * the stored debug selection id, plus key presence checks and removal. Writes go through apply(),
 * so later reads see new values at once while the disk write happens in the background.
 */
package com.sdk.orion.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.sdk.orion.orion.OrionClient;

public class XYPreferenceManager {

    private static final String KEY_DEBUG_SELECTED_ID = "key_debug_selected_id";
    private static final String XIAO_YA_PREFREENCE = "xiao_ya_preference";
    /**
     * Created on the first getInstance() call. The constructor reads
     * OrionClient.getOrionContext(), so that context must be available before then.
     */
    private static XYPreferenceManager sInstance;
    private SharedPreferences mPreference;

    private XYPreferenceManager() {
        mPreference = OrionClient.getOrionContext().getSharedPreferences(XIAO_YA_PREFREENCE, Context.MODE_PRIVATE);
    }

    /**
     * synchronized so that concurrent first calls cannot build two instances with separate
     * preference handles.
     */
    public static synchronized XYPreferenceManager getInstance() {
        if (sInstance == null) {
            sInstance = new XYPreferenceManager();
        }
        return sInstance;
    }

    private boolean getBoolean(String key, boolean defValue) {
        return mPreference.getBoolean(key, defValue);
    }

    private String getString(String key, String defValue) {
        return mPreference.getString(key, defValue);
    }

    private int getInt(String key, int defValue) {
        return mPreference.getInt(key, defValue);
    }

    private float getFloat(String key, float defValue) {
        return mPreference.getFloat(key, defValue);
    }

    private long getLong(String key, long defValue) {
        return mPreference.getLong(key, defValue);
    }

    /**
     * Each setter opens its own editor and applies it, so several keys set in a row are separate
     * commits rather than one atomic change.
     */
    private void setBoolean(String key, boolean value) {
        mPreference.edit().putBoolean(key, value).apply();
    }

    private void setString(String key, String value) {
        mPreference.edit().putString(key, value).apply();
    }

    private void setInt(String key, int value) {
        mPreference.edit().putInt(key, value).apply();
    }

    private void setFloat(String key, float value) {
        mPreference.edit().putFloat(key, value).apply();
    }

    private void setLong(String key, long value) {
        mPreference.edit().putLong(key, value).apply();
    }


    /**
     * 获取当前选择的调试地址id
     */
    public int getDebugSelectedId() {
        // The default 0 equals Urls.TYPE_DEBUG, so a fresh install reads as the debug selection.
        return this.getInt(KEY_DEBUG_SELECTED_ID, 0);
    }

    public void setDebugSelectedId(int id) {
        this.setInt(KEY_DEBUG_SELECTED_ID, id);
    }

    public boolean isHas(String key){
        return mPreference.contains(key);
    }

    /**
     * Removing a key that is not present leaves the stored values unchanged.
     */
    public void remove (String key){
        mPreference.edit().remove(key).apply();
    }

}
