/*
 * Converts sizes between dp, sp and pixels and scales them against a 720x1280 layout at density 2.
 * Metrics are loaded lazily by init, which ensureInit calls with the SmartHomeManager context;
 * until that works, the getters return 720, 1280 and 2.0. The two scales are computed once and
 * cached, keeping whatever values were present on that first call.
 */
package com.cmcm.xiaobao.phone.helper;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.cmcm.xiaobao.phone.smarthome.core.SmartHomeManager;

/**
 * 类描述：屏幕相关的工具类
 */

public class ScreenUtils {

    // 相对于720x1280的宽高缩放比例
    public static Float widthScale = null;
    /**
     * Null until first computed, and never reset.
     */
    public static Float heightScale = null;
    private static DisplayMetrics metrics = null;
    private static Resources resources = null ;

    /**
     * 值转换
     * @param unit 转换类型
     * @return float
     */
    private static float toPixels(int unit, float value, DisplayMetrics metrics) {
        // Codes 6 to 10 are handled only by this switch; any other code, including px, gives 0.
        switch (unit) {
            case TypedValue.COMPLEX_UNIT_DIP:
            case TypedValue.COMPLEX_UNIT_SP:
                return TypedValue.applyDimension(unit, value, metrics);
            // px 转 dp
            case 6:
                return value / metrics.density;
            // px 转 sp
            case 7:
                return value / metrics.scaledDensity;
            // 按高度缩放后的 dp 转 px
            case 8:
                // Example: on a 1080x1920 screen at density 3, heightScale is 1920*2/(3*1280)=1.0,
                // so 10 becomes 10 dp, that is 30 px.
                return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value *
                        getHeightScale(), metrics);
            // 按高度缩放
            case 9:
                return value * getHeightScale();
            // 按宽度缩放后的 dp 转 px
            case 10:
                return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value *
                        getWidthScale(), metrics);
            default:
                return 0;
        }
    }

    /**
     * DP to PX
     */
    public static int dpToPx(float dp) {
        // The cast truncates, so 1.5 dp at density 3 gives 4 px rather than 4.5; without metrics
        // the dp value is returned unchanged.
        if (!ensureInit()) {
            return (int) (dp);
        }
        return (int) toPixels(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    public static float getWidthScale() {
        if (null == widthScale) {
            // Example: 1440 px wide at density 3.5 gives 2880/2520, about 1.143.
            widthScale = getScreenWidth() * 2.0f / (getDensity() * 720.0f);
        }
        return widthScale;
    }

    public static float getHeightScale() {
        if (null == heightScale) {
            heightScale = getScreenHeight() * 2.0f / (getDensity() * 1280.0f);
        }
        return heightScale;
    }

    public static int getScreenWidth(){
        if(!ensureInit()){
            return  720;
        }
        return metrics.widthPixels;
    }

    public static int getScreenHeight(){
        if(!ensureInit()){
            return  1280;
        }
        return metrics.heightPixels;
    }

    public static float getDensity(){
        if(!ensureInit()){
            return 2.0f;
        }
        return metrics.density;
    }

    /**
     * 判断metrics是否为null，如果为null，重新调用init方法赋值
     */
    public static boolean ensureInit(){
        if(metrics == null){
            // 没初始化
            return ScreenUtils.init(SmartHomeManager.getInstance().getContext());
        }
        return true;
    }


    /**
     * Synchronized so that concurrent first calls set metrics only once; a missing context or
     * missing resources returns false without caching anything, so a later call can try again.
     */
    public synchronized static boolean init(Context context) {
        if (null != metrics) {
            return true;
        }
        if (null == context) {
            return false;
        }
        resources = context.getResources() ;
        if (null == resources) {
            return false;
        }
        metrics = resources.getDisplayMetrics();
        if (metrics != null) {
            return true;
        }
        return false;
    }

}
