/*
 * Adjusts an activity's status bar: makes it transparent, switches its icons between dark and
 * light, and measures its height for top padding. setStatusBarMode tries setMiuiStatusBarDark,
 * then setMeizuStatusBarDark, then the API 23 light-status-bar flag, and returns 1, 2, 3 or 0 for
 * the path that reported success; applyStatusBarMode later replays that code in dark mode. The ROM
 * checks read build.prop and a system property, and the reflection paths fail quietly.
 */
package com.cmcm.xiaobao.phone.helper;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cmcm.xiaobao.phone.smarthome.core.SmartHomeManager;
import com.sdk.orion.ui.baselibrary.utils.SystemProperties;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 类描述：Status辅助类
 */

public class StatusBarUtils {
    /**
     * Zero means not yet found; once it is positive it is returned without another lookup.
     */
    private static int statusBarHeight;

    /**
     * 设置透明的状态栏
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean setTransparentStatusBar(Activity activity) {
        // From Lollipop the window draws its own transparent bar and the layout extends under it;
        // the translucent flag is cleared first because setStatusBarColor has no effect while it
        // is set. KitKat only gets the translucent flag, and below KitKat nothing changes and
        // false is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            //更新状态栏flag
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //更改状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);
            return true;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            return true;
        }
        return false;
    }


    /**
     * Below KitKat nothing is tried and 0 is returned; isDark true asks for dark status-bar icons.
     */
    public static int setStatusBarMode(Activity activity, boolean isDark) {
        int result = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // setMiuiStatusBarDark returns false on API 23 and later even after it changes flags,
            // so those devices go on to the next branches and never get 1.
            if (setMiuiStatusBarDark(activity.getWindow(), isDark)) {
                result = 1;
            } else if (setMeizuStatusBarDark(activity.getWindow(), isDark)) {
                result = 2;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (isDark) {
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    // Setting VISIBLE replaces all flags, clearing the layout-fullscreen flag as
                    // well as the light-icon flag.
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                }
                result = 3;
            }
        }
        return result;
    }

    /**
     * Always applies dark icons, whatever isDark produced the mode; 0 and unknown codes do
     * nothing.
     */
    public static void applyStatusBarMode(Activity activity, int mode) {
        if (mode == 1) {
            setMiuiStatusBarDark(activity.getWindow(), true);
        } else if (mode == 2) {
            setMeizuStatusBarDark(activity.getWindow(), true);
        } else if (mode == 3) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static boolean setMeizuStatusBarDark(Window window, boolean dark) {
        // Returns false at once for a null window, and for dark mode on the one display id that
        // isFlymeOs matches.
        if ((window == null || (isFlymeOs() && dark))) {
            return false;
        }

        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                // Reads the dark-icon bit from a static field and the current flags from the
                // window's layout params, then sets or clears only that bit and applies the params
                // again; any missing field or access error leaves result false.
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }
        }
        return result;

    }


    /**
     * 描述：是否是flymeOS.
     */
    private static boolean isFlymeOs() {
        // API 28 and later never match, and the property is not read.
        if (Build.VERSION.SDK_INT >= 28) {
            return false;
        }
        String display = SystemProperties.get("ro.build.display.id", "UNKNOWN");
        if (!TextUtils.isEmpty(display) && "Flyme 6.2.0.0A".equals(display)) {
            return true;
        }
        return false;
    }


    public static boolean setMiuiStatusBarDark(Window window, boolean darkmode) {
        if (!isMiuiRom()) {
            return false;
        }
        // From API 23, dark mode also makes the window draw its bar background, drops translucency
        // and replaces every other UI flag, while light mode clears only the light-status-bar bit;
        // the result is false either way.
        if (Build.VERSION.SDK_INT >= 23 || window == null) {
            if (darkmode) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                View decorView = window.getDecorView();
                int vis = decorView.getSystemUiVisibility();
                vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                decorView.setSystemUiVisibility(vis);
            }
            return false;
        } else {
            // Below API 23 the dark-mode bit is read from a platform class found by name and
            // applied with setExtraFlags(value, mask); passing 0 with the mask clears it. Any
            // reflection failure returns false.
            boolean result = false;
            if (window != null) {
                Class clazz = window.getClass();
                try {
                    int darkModeFlag = 0;
                    Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                    Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                    darkModeFlag = field.getInt(layoutParams);
                    Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                    if (darkmode) {
                        extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏透明且黑色字体
                    } else {
                        extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                    }
                    result = true;
                } catch (Exception e) {

                }
            }
            return result;
        }
    }


    public static int getStatusBarHeight() {
        if (statusBarHeight > 0) {
            return statusBarHeight;
        }
        Context context = SmartHomeManager.getInstance().getContext();
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0;
        try {
            // Tries the public dimen resource first, then the resource id held by the internal
            // R$dimen field, and falls back to 50 px; lookup errors are printed and also lead to
            // that fallback.
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
            }
            if (statusBarHeight <= 0) {
                c = Class.forName("com.android.internal.R$dimen");
                obj = c.newInstance();
                field = c.getField("status_bar_height");
                x = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = context.getResources().getDimensionPixelSize(x);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        if (statusBarHeight <= 0) {
            statusBarHeight = 50;
        }
        return statusBarHeight;
    }

    /**
     * 描述：设置上边距
     */
    public static void setStatusBarPadding(View view) {
        // Adds to the existing top padding, so calling it twice on one view adds the height twice.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + StatusBarUtils.getStatusBarHeight(), view.getPaddingRight(), view.getPaddingBottom());
    }


    /**
     * Reads build.prop on every call; any one of the three keys being non-empty counts, and a file
     * that can't be read counts as no match.
     */
    public static boolean isMiuiRom() {
        try {
            final BuildProp prop = BuildProp.getInstance();
            String versionCode = prop.getProperty("ro.miui.ui.version.code", null);
            String versionName = prop.getProperty("ro.miui.ui.version.name", null);
            String internalStorage = prop.getProperty("ro.miui.internal.storage", null);
            return !TextUtils.isEmpty(versionCode) || !TextUtils.isEmpty(versionName)
                    || !TextUtils.isEmpty(internalStorage);
        } catch (final IOException e) {
            return false;
        }
    }
}
