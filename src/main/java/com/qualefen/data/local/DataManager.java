/*
 * Process-wide holder of a DeviceInfoProvider, reached through getInstance. getInstance asks
 * SingletonHolder for the instance, and create() builds it with the private constructor.
 */
package com.qualefen.data.local;

import com.qualefen.common.util.SingletonHolder;

public class DataManager {
    private DeviceInfoProvider prefs;

    private static SingletonHolder<DataManager> holder = new SingletonHolder<DataManager>() {
        @Override
        protected DataManager create() {
            return createInstance();
        }

        private DataManager createInstance() {
            return new DataManager();
        }
    };

    public static DataManager getInstance() {
        return holder.get();
    }

    private DataManager() {

    }

    public void setPrefs(DeviceInfoProvider prefs) {
        this.prefs = prefs;
    }

    /**
     * Returns null until setPrefs has been called.
     */
    public DeviceInfoProvider getPrefs() {
        return prefs;
    }
}
