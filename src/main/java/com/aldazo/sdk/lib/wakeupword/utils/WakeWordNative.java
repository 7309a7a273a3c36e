/*
 * On construction, copies the raw model resource to "out.bin" under the app's files directory and
 * keeps its path. Declares native scoring and pinyin calls from the "wake_word" library, which is
 * loaded when the class initializes.
 */
package com.aldazo.sdk.lib.wakeupword.utils;

import android.content.Context;

import com.aldazo.sdk.lib.wakeupword.R;

public class WakeWordNative {
    public String modelPath = "";
    public static float scoreScale = 2.5f;

    public WakeWordNative(Context context){
        modelPath = ResourceCopier.copyRawToFile(context, R.raw.out,
                "out.bin", context.getFilesDir() + "/data");
    }

    public native float getWakeWordScore(byte[]  wakeWords);

    public native byte[] transWakeWordToPyin(byte[] wakeWord);

    public native void initMap(String modelPath);

    static {
        System.loadLibrary("wake_word");
    }
}
