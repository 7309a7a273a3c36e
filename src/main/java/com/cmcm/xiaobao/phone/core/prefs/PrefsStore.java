/*
 * Opens the SharedPreferences file "appmarketpreferences", taking the Context from
 * SmartHomeManager. Reads reopen the file through getPreferences on every call. Writes go through
 * the static prefs captured when the last PrefsStore was constructed.
 */
package com.cmcm.xiaobao.phone.core.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.cmcm.xiaobao.phone.smarthome.core.SmartHomeManager;

public class PrefsStore {
    private Context context;
    /**
     * Static, so every instance shares it, and each new PrefsStore overwrites it; edit() uses
     * whatever the latest constructor stored.
     */
    private static SharedPreferences prefs;

    public PrefsStore() {
        prefs = getPreferences();
    }

    public SharedPreferences.Editor edit() {
        return prefs.edit();
    }

    public int getInt(String key, int defaultValue) {
        return getPreferences().getInt(key, defaultValue);
    }


    public String getString(String key, String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return getPreferences().getLong(key, defaultValue);
    }


    public boolean getBoolean(String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }

    public float getFloat(String key, float defaultValue) {
        return getPreferences().getFloat(key, defaultValue);
    }

    private SharedPreferences getPreferences() {
        // The Context is fetched lazily, once per instance, and reused by later reads.
        if (context == null) {
            context = SmartHomeManager.getInstance().getContext();
        }
        // On API 11 and later, MODE_MULTI_PROCESS makes the file reload changes written by other
        // processes; older versions open it with MODE_PRIVATE.
        if (Build.VERSION.SDK_INT >= 11) {
            return context.getSharedPreferences("appmarketpreferences", Context.MODE_MULTI_PROCESS);
        } else {
            return context.getSharedPreferences("appmarketpreferences", Context.MODE_PRIVATE);
        }
    }

}
