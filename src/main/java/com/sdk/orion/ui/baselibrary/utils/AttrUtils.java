/*
 * Reads theme attributes and turns them into resources: a color, color id, drawable, boolean,
 * dimension, string or hex color text. Every public method goes through getTypeValueByAttr. That
 * helper resolves the attribute in the context's theme, or in the theme id from OrionResConfig
 * when the context is not a ContextThemeWrapper. The resource is then loaded by the resolved
 * resourceId.
 */
package com.sdk.orion.ui.baselibrary.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import com.sdk.orion.ui.baselibrary.config.OrionResConfig;

public class AttrUtils {

    /**
     * Application and service contexts are not ContextThemeWrapper instances, so they are wrapped
     * to give them the SDK theme; an Activity keeps its own theme.
     */
    private static TypedValue getTypeValueByAttr(@NonNull Context context, int attr) {
        if (!(context instanceof ContextThemeWrapper)) {
            context = new ContextThemeWrapper(context, OrionResConfig.getInstance().getThemeId());
        }
        TypedValue value = new TypedValue();
        // Passing true follows attribute-to-attribute references to the final resource. When the
        // theme lacks the attribute, resourceId stays 0, and the resource lookups in the callers
        // then throw Resources.NotFoundException.
        context.getTheme().resolveAttribute(attr, value, true);
        return value;
    }

    /**
     * 获取style reference
     */
    public static int getAttrId(@NonNull Context context, int attr) {
        return getTypeValueByAttr(context, attr).resourceId;
    }

    public static boolean getBooleanAttr(Context context, int attr) {
        TypedValue v = getTypeValueByAttr(context, attr);
        return context.getResources().getBoolean(v.resourceId);
    }

    /**
     * 获取color值
     */
    @ColorInt
    public static int getColorAttr(@NonNull Context context, int attr) {
        int colorid = getTypeValueByAttr(context, attr).resourceId;
        int color = ContextCompat.getColor(context, colorid);
        return color;
    }

    /**
     * 获取color资源id
     */
    public static int getColorResIdAttr(@NonNull Context context, int attr) {
        int colorid = getTypeValueByAttr(context, attr).resourceId;
        return colorid;
    }

    public static Drawable getDrawableAttr(@NonNull Context context, int attr) {
        TypedValue v = getTypeValueByAttr(context, attr);
        return context.getResources().getDrawable(v.resourceId);
    }

    public static int getDrawableResIdAttr(@NonNull Context context, int attr) {
        int drawable = getTypeValueByAttr(context, attr).resourceId;
        return drawable;
    }

    public static int getDimensionPixelAttr(@NonNull Context context, int attr){
        TypedValue v = getTypeValueByAttr(context, attr);
        // getDimensionPixelSize rounds the dimension to whole pixels and keeps any nonzero size at
        // least 1 pixel.
        return context.getResources().getDimensionPixelSize(v.resourceId);
    }

    public static String getStringAttr(@NonNull Context context, int attr) {
        int stringid = getTypeValueByAttr(context, attr).resourceId;
        String str = context.getResources().getString(stringid);
        return str;
    }

    public static ColorStateList getColorStateListAttr(@NonNull Context context, int attr) {
        int colorid = getTypeValueByAttr(context, attr).resourceId;
        return ContextCompat.getColorStateList(context, colorid);
    }

    /**
     * The ARGB value is written as eight hex digits, and the first two (alpha) are dropped, e.g. 0xFF336699
     * gives "#336699".
     */
    public static String getColorStringAttr(@NonNull Context context, int attr) {
        int colorid = getTypeValueByAttr(context, attr).resourceId;
        // %08X writes the int as eight unsigned hex digits, so negative ARGB values (alpha 0x80
        // and up) still give exactly eight characters. substring(2) therefore always removes just
        // the alpha.
        String color = String.format("%08X", ContextCompat.getColor(context, colorid));
        //截取后6位，去掉透明度
        String realColor = "#" + color.substring(2, color.length()).toUpperCase();
        return realColor;
    }

    public static String getAlphaColorStringAttr(Context context, int attr) {
        int colorid = getTypeValueByAttr(context, attr).resourceId;
        String color = String.format("%08X", ContextCompat.getColor(context, colorid));
        //带有透明度的颜色值
        String realColor = "#" + color.toUpperCase();
        return realColor;
    }
}
