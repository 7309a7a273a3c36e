/*
 * Answers whether the RECORD_AUDIO permission is granted.
 */
package com.qualefen.common.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class MicrophoneChecker {
    /**
     * True when the app may record audio.
     */
    public static boolean isMicrophoneAvailable(Context context) {
        // Only the permission is checked; the microphone is not opened or probed.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
    }
}
