/*
 * Static access to typed SharedPreferences values through one PrefsStore. init must run before
 * anything is stored: until then every getter returns the caller's default and every put is
 * dropped without notice. PreferenceImpl calls init in its constructor, so any preference obtained
 * from the proxy has already set up the store.
 */
package com.cmcm.xiaobao.phone.core.prefs;

public class PrefsFacade {
    private static PrefsStore store;

    /**
     * Each call replaces the store with a new PrefsStore, which reopens the preference file;
     * repeated calls are harmless but not free.
     */
    public static void init() {
        store = new PrefsStore();
    }

    public static void putString(final String key, final String value) {
        // With no store yet, the write is discarded and nothing signals it.
        if (null == store) {
            return;
        }

        // commit writes to disk synchronously on the calling thread; its boolean result is not
        // passed back.
        store.edit().putString(key, value).commit();
    }

    public static String getString(final String key, final String defValue) {
        // Before init, reads never fail; they fall back to the given default.
        if (null == store) {
            return defValue;
        }
        return store.getString(key, defValue);
    }

    public static int getInt(final String key, final int defValue) {
        if (null == store) {
            return defValue;
        }
        return store.getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        if (null == store) {
            return;
        }
        store.edit().putInt(key, value).commit();
    }

    public static long getLong(final String key, final long defValue) {
        if (null == store) {
            return defValue;
        }
        return store.getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        if (null == store) {
            return;
        }
        store.edit().putLong(key, value).commit();
    }

    public static boolean getBoolean(final String key, final boolean defValue) {
        if (null == store) {
            return defValue;
        }
        return store.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        if (null == store) {
            return;
        }
        store.edit().putBoolean(key, value).commit();
    }

    public static float getFloat(final String key, final float defValue) {
        if (null == store) {
            return defValue;
        }
        return store.getFloat(key, defValue);
    }

    public static void putFloat(String key, float value) {
        if (null == store) {
            return;
        }
        store.edit().putFloat(key, value).commit();
    }
}
