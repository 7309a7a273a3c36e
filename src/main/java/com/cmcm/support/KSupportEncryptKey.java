/*
 * load returns the key stored in the named preferences if there is one. Otherwise it draws 16
 * bytes from SecureRandom, stores them Base64-encoded with their creation time, and returns them.
 * Every later load from the same preferences then gives the same bytes.
 */
package com.cmcm.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;

/**
 * The client's payload key: 16 random bytes made once and kept with the time they were made.
 */
public class KSupportEncryptKey {
    public static class Key {
        private final long lastTime;
        private final byte[] key;

        Key(long lastTime, byte[] key) {
            this.lastTime = lastTime;
            this.key = key;
        }

        public long getLastTime() {
            return lastTime;
        }

        public byte[] getKey() {
            return key;
        }
    }

    static Key load(Context context, String prefsName) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        String saved = prefs.getString("key", null);
        if (saved != null) {
            // A saved key without key_time reads its time as 0.
            return new Key(prefs.getLong("key_time", 0), Base64.decode(saved, Base64.NO_WRAP));
        }
        byte[] key = new byte[16];
        new SecureRandom().nextBytes(key);
        // Kept in seconds, not milliseconds.
        long time = System.currentTimeMillis() / 1000;
        prefs.edit().putString("key", Base64.encodeToString(key, Base64.NO_WRAP))
                .putLong("key_time", time).apply();
        return new Key(time, key);
    }
}
