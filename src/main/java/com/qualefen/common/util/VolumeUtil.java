package com.qualefen.common.util;

import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;

public class VolumeUtil {
    /**
     * The ring stream volume as a fraction 0..1.
     */
    public static float getRingVolume(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am == null) {
            return 1f;
        }
        int max = am.getStreamMaxVolume(AudioManager.STREAM_RING);
        return max > 0 ? am.getStreamVolume(AudioManager.STREAM_RING) / (float) max : 1f;
    }

    /**
     * The device's Android id, used as the reporting id.
     */
    public static String getXaid(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
