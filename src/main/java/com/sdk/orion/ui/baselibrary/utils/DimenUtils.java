/*
 * Converts sizes between dp, sp and px and reports screen size, density and status bar height,
 * reading from one DisplayMetrics cached in static fields. Most public getters call isInited(),
 * which fills the cache from BaseApp's context on first use; when that fails, conversions return
 * the input truncated and sizes fall back to a 720x1280 px screen at density 2.0. The width and
 * height scale factors compare the device's dp size with that 360x640 dp baseline and are computed
 * once.
 */
package com.sdk.orion.ui.baselibrary.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.sdk.orion.ui.baselibrary.BaseApp;

import java.lang.reflect.Field;

/**
 * 描述：像素转换,dp, sp转px, dp与px互转
 */
public class DimenUtils {

    /**
     * Standard Android dpi values for the low, medium, high and extra-high density buckets.
     */
    public static final int DENSITY_LOW = 120;
    public static final int DENSITY_MEDIUM = 160;
    public static final int DENSITY_HIGH = 240;
    public static final int DENSITY_XHIGH = 320;

    /**
     * Unit codes for applyDimension: the first two are the platform's dip and sp codes, and the
     * rest use 6 to 10 so they do not clash with the platform units 0 to 5.
     */
    private static final int DP_TO_PX = TypedValue.COMPLEX_UNIT_DIP;
    private static final int SP_TO_PX = TypedValue.COMPLEX_UNIT_SP;
    private static final int PX_TO_DP = 6;
    private static final int PX_TO_SP = 7;
    private static final int DP_TO_PX_SCALE_W = 10;
    private static final int DP_SCALE_H = 9;
    private static final int DP_TO_PX_SCALE_H = 8;

    public static final float BASE_SCREEN_WIDH = 720;
    public static final float BASE_SCREEN_HEIGHT = 1280;
    public static final float BASE_SCREEN_DENSITY = 2.0f;

    /**
     * Null until first requested; once set they are never recomputed, so later metric changes do
     * not alter them.
     */
    public static Float sScaleW;
    public static Float sScaleH;

    private static DisplayMetrics mMetrics;
    private static Resources mResource;

    /**
     * 将dip或dp值转换为px值,保证尺寸大小不变
     *
     * @param dpValue
     * @return
     */
    public static int dp2px(float dpValue) {
        if (!isInited()) {
            return (int) dpValue;
        }
        // Truncates rather than rounds: 10 dp at density 3.0 gives 30, and 10.5 dp at density 1.5
        // gives 15.75, returned as 15.
        return (int) applyDimension(DP_TO_PX, dpValue, mMetrics);
    }

    /**
     * 将px值转换为dp值,保证尺寸大小不变
     *
     * @param pxValue
     * @return
     */
    public static float px2dp(float pxValue) {
        if (!isInited()) {
            return (int) pxValue;
        }
        // Divides by density, so 45 px at density 1.5 gives 30.0.
        return applyDimension(PX_TO_DP, pxValue, mMetrics);
    }

    /**
     * 将sp值转换为px值,保证尺寸大小不变
     *
     * @param spValue
     * @return
     */
    public static int sp2px(float spValue) {
        DisplayMetrics mMetrics = DimenUtils.mMetrics;

        // Checks only the cached field and does not try to initialize as isInited() does.
        if (mMetrics == null) {
            return (int) spValue;
        }

        return (int) applyDimension(SP_TO_PX, spValue, mMetrics);
    }

    /**
     * 获取 宽 缩放因子(dp)
     */
    public static float getScaleFactorW() {
        if (sScaleW == null) {
            // Device width in dp over the 360 dp baseline: 1080 px at density 3.0 gives 2.0 * 1080
            // / (720 * 3.0) = 1.0, and 720 px at density 1.5 gives about 1.33.
            sScaleW = BASE_SCREEN_DENSITY * getScreenWidth() / (BASE_SCREEN_WIDH * getDensity());
        }
        return sScaleW;
    }

    /**
     * 获取 高 缩放因子(dp)
     *
     * @return
     */
    public static float getScaleFactorH() {
        if (sScaleH == null) {
            // Same ratio for height against 640 dp: 1920 px at density 3.0 gives 2.0 * 1920 /
            // (1280 * 3.0) = 1.0.
            sScaleH = BASE_SCREEN_DENSITY * getScreenHeight() / (BASE_SCREEN_HEIGHT * getDensity());
        }
        return sScaleH;
    }

    /**
     * 获取设备屏幕的像素宽(px)
     *
     * @return
     */
    public static int getScreenWidth() {
        if (!isInited()) {
            return (int) BASE_SCREEN_WIDH;
        }
        return mMetrics.widthPixels;
    }

    /**
     * 获取设备屏幕的像素高(px)
     *
     * @return
     */
    public static int getScreenHeight() {
        if (!isInited()) {
            return (int) BASE_SCREEN_HEIGHT;
        }
        return mMetrics.heightPixels;
    }

    /**
     * 获取屏幕的缩放因子 (例如1.5,2.0, 3.0)
     *
     * @return
     */
    public static float getDensity() {
        if (!isInited()) {
            return BASE_SCREEN_DENSITY;
        }
        return mMetrics.density;
    }

    /**
     * 获取窗口宽度(px)
     *
     * @return
     */
    public static int getWindowWidth() {
        if (!isInited()) {
            return (int) BASE_SCREEN_HEIGHT;
        }
        return mMetrics.widthPixels;
    }

    /**
     * 获取窗口高度(px)
     *
     * @return
     */
    public static int getWindowHeight() {
        if (!isInited()) {
            return (int) BASE_SCREEN_WIDH;
        }
        return mMetrics.heightPixels;
    }

    /**
     * 通过反射系统资源获取statusBar的高度
     * @return
     */
    public static int getStatusBarHeight() {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0;
        int statusBarHeight = 0;
        try {
            // Reads the id of the platform's internal status_bar_height dimen by reflection and
            // resolves it through the cached Resources; any failure, including Resources not yet
            // set by initMetrics, is caught and leaves the result at 0.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = DimenUtils.mResource.getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * 获取内容区域的高度
     *
     * @param context
     * @return
     */
    public static int getContentHeight(Context context) {
        return getScreenHeight() - getStatusBarHeight();
    }

    /**
     * 未初始化时尝试初始化，返回是否已初始化
     *
     * @return
     */
    public static boolean isInited() {
        boolean inited = mMetrics != null;
        if (!inited) {
            // Tries BaseApp's context, so callers need not call initMetrics first; a failed
            // attempt is tried again on the next call.
            inited = initMetrics(BaseApp.getAppContext());
        }
        return inited;
    }

    /**
     * Synchronized so concurrent first calls set the fields once; a null context or Resources
     * returns false and leaves the metrics null for a later retry.
     */
    public static synchronized boolean initMetrics(Context context) {
        if (mMetrics != null) {
            return true;
        }

        if (context == null) {
            return false;
        }

        mResource = context.getResources();

        if (mResource == null) {
            return false;
        }

        mMetrics = mResource.getDisplayMetrics();

        return mMetrics != null;
    }

    private static float applyDimension(int unit, float value,
                                        DisplayMetrics metrics) {
        // A code matching no case yields 0.
        switch (unit) {
            case TypedValue.COMPLEX_UNIT_DIP:
            case TypedValue.COMPLEX_UNIT_SP:
                return TypedValue.applyDimension(unit, value, metrics);
            case PX_TO_DP:
                return (value / metrics.density);
            case PX_TO_SP:
                return (value / metrics.scaledDensity);
            case DP_TO_PX_SCALE_W:
                return (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value * getScaleFactorW(), metrics));
            case DP_TO_PX_SCALE_H:
                return (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value * getScaleFactorH(), metrics));
            case DP_SCALE_H:
                return value * getScaleFactorH();
        }
        return 0;
    }

}
