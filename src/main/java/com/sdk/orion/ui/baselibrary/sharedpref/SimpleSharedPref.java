package com.sdk.orion.ui.baselibrary.sharedpref;

import android.content.Context;
import android.content.SharedPreferences;

import com.sdk.orion.ui.baselibrary.BaseApp;

/**
 * The SDK UI's own settings, one typed entry per setting, kept in the "orion_sdk_simple_pref"
 * preferences file.
 */
public class SimpleSharedPref {

    private static final String FILE_NAME = "orion_sdk_simple_pref";

    private static final Service SERVICE = new Service();

    public static Service getService() {
        return SERVICE;
    }

    public static class Service {

        /** Full screen player shows previous / next buttons. */
        public Entry<Boolean> showSwitchControlButton() {
            return new Entry<>("show_switch_control_button", false);
        }

        /** Alarm ring setting still wears its "new" mark. */
        public Entry<Boolean> showAlarmRingNewFlag() {
            return new Entry<>("show_alarm_ring_new_flag", true);
        }

        /** The correction guide was shown. */
        public Entry<Boolean> guideCorrect() {
            return new Entry<>("guide_correct", false);
        }

        /** Address of the forum page on the "me" tab. */
        public Entry<String> meTabBbsUrl() {
            return new Entry<>("me_tab_bbs_url", "");
        }
    }

    /**
     * One setting: reads its default until put.
     */
    public static class Entry<T> {
        private final String key;
        private final T def;

        Entry(String key, T def) {
            this.key = key;
            this.def = def;
        }

        @SuppressWarnings("unchecked")
        public T get() {
            SharedPreferences sp = prefs();
            if (def instanceof Boolean) {
                return (T) Boolean.valueOf(sp.getBoolean(key, (Boolean) def));
            }
            return (T) sp.getString(key, (String) def);
        }

        public void put(T value) {
            SharedPreferences.Editor editor = prefs().edit();
            if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else {
                editor.putString(key, value == null ? null : value.toString());
            }
            editor.apply();
        }

        private static SharedPreferences prefs() {
            return BaseApp.getAppContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        }
    }
}
