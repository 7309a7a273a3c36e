/*
 * Window and device helpers: read the build serial, switch a window in and out of full screen,
 * keep the screen on, show the window over the lock screen, and ask the audio manager whether a
 * wired headset is plugged in.
 */
package com.qualefen.common.util;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * <p>
 * 系统工具类。
 */
public class SystemUtils {
    private static final String TAG = "b";

    /**
     * 获取设备序列号。
     */
    public static String getSerialNumber(){
        String serial = "";
        if (Build.VERSION.SDK_INT >= 26) {
            serial = Build.SERIAL;
        } else{
            serial = Build.SERIAL;
        }
        return serial;
    }
    /**
     * 全屏
     * 
     * @param window
     */
    public static void enableFullScreen(Window window) {
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // On API levels 12 to 18 only the navigation bar is hidden, and it comes back on the next
        // touch. From level 19 the sticky immersive flag lets it appear briefly on a swipe and
        // then hide again. Level 11 and below get only the full-screen window flag.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |

            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }
    
    /**
     * 取消全屏
     * 
     * @param window
     */
    public static void disableFullScreen(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            // View.VISIBLE is 0, so on levels 12 to 18 this clears all system UI flags. From level
            // 19 only LAYOUT_STABLE stays set.
            window.getDecorView().setSystemUiVisibility(View.VISIBLE);
        } else if (Build.VERSION.SDK_INT >= 19) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    /**
     * 防止锁屏
     * @param window
     */
    public static void keepScreenOn(Window window){
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public static void showOverLockScreen(Window window){
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    public static AudioManager getAudioManager(Context context){
        return (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static boolean isWiredHeadsetOn(Context context) {
        AudioManager audioManager = getAudioManager(context);
        return audioManager.isWiredHeadsetOn();
    }

}
