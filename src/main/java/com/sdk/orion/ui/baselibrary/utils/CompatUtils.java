package com.sdk.orion.ui.baselibrary.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Method;

/**
 * CompatUtils
 *
 */
public class CompatUtils {

  /**
   *  获取Drawable
   * @param context Context
   * @param id      Drawable 资源ID
   * @return        Drawable
   */
  public static Drawable getDrawable(Context context, int id) {
    return getDrawable(context, id, null);
  }

  /**
   *  获取Drawable
   * @param context Context
   * @param id      Drawable 资源ID
   * @param theme   {@link android.content.res.Resources.Theme}
   * @return        Drawable
   */
  public static Drawable getDrawable(Context context, int id, Resources.Theme theme) {
    // Resolved through reflection, so the overload exists only from the API level checked below.
    // From LOLLIPOP the two-argument form takes the theme, which may be null.
    Resources resources = context.getResources();
    Class resourceClass = resources.getClass();
    int SDK_INT = Build.VERSION.SDK_INT;
    try {
      Drawable drawable = null;
      if (SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        Method method = resourceClass.getMethod("getDrawable", int.class, Resources.Theme.class);
        method.setAccessible(true);
        drawable = (Drawable) method.invoke(resources, id, theme);
      } else {
        Method method = resourceClass.getMethod("getDrawable", int.class);
        method.setAccessible(true);
        drawable = (Drawable) method.invoke(resources, id);
      }
      return drawable;
    } catch (Throwable e) {
      return null;
    }
  }

  /**
   *  获取颜色
   * @param context Context
   * @param id      Color 资源ID
   * @return        color
   */
  public static int getColor(Context context, int id) {
    return getColor(context, id, null);
  }

  /**
   * 获取颜色
   * @param context Context
   * @param id      Color 资源ID
   * @param theme   {@link android.content.res.Resources.Theme}
   * @return        color
   */
  public static int getColor(Context context, int id, Resources.Theme theme) {
    // The themed overload is used from API M and the single-argument one before it.
    Resources resources = context.getResources();
    Class resourceClass = resources.getClass();
    int SDK_INT = Build.VERSION.SDK_INT;
    try {
      int color = Color.BLACK;
      if (SDK_INT >= Build.VERSION_CODES.M) {
        Method method = resourceClass.getMethod("getColor", int.class, Resources.Theme.class);
        method.setAccessible(true);
        color = (Integer) method.invoke(resources, id, theme);
      } else {
        Method method = resourceClass.getMethod("getColor", int.class);
        method.setAccessible(true);
        color = (Integer) method.invoke(resources, id);
      }
      return color;
    } catch (Throwable e) {
      return Color.BLACK;
    }
  }

  /**
   * 设置原始视图背景
   * @param sourceView    {@link android.view.View}
   * @param drawableId    Drawable 资源ID
   */
  public static void setBackground(View sourceView, int drawableId) {
    // If the lookup fails, null is passed on, and setting a null background removes the current
    // one.
    Drawable drawable = getDrawable(sourceView.getContext(), drawableId);
    setBackground(sourceView, drawable);
  }

  /**
   * 设置原始视图背景
   * @param sourceView    {@link android.view.View}
   * @param drawable      Drawable
   */
  public static void setBackground(View sourceView, Drawable drawable) {
    int SDK_INT = Build.VERSION.SDK_INT;
    // setBackground exists from JELLY_BEAN; older levels need setBackgroundDrawable.
    String methodName = "setBackgroundDrawable";
    if (SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      methodName = "setBackground";
    }
    setBackground(methodName, sourceView, drawable);
  }

  /**
   * 设置原始视图背景
   * @param methodName    执行方法
   * @param sourceView    {@link android.view.View}
   * @param drawable      Drawable
   */
  public static void setBackground(String methodName, View sourceView, Drawable drawable) {
    try {
      Class viewClass = sourceView.getClass();
      // getMethod finds public methods, including inherited ones. Any failure is swallowed and
      // leaves the view unchanged.
      Method method = viewClass.getMethod(methodName, Drawable.class);
      method.setAccessible(true);
      method.invoke(sourceView, drawable);
    } catch (Throwable e) {
    }
  }

  /**
   *
   * @param sourceView  TextView
   * @param styleId     TextView类型
   */
  public static void setTextAppearance(TextView sourceView, int styleId) {
    Class viewClass = sourceView.getClass();
    int SDK_INT = Build.VERSION.SDK_INT;
    try {
      // Before API M the call takes a Context and a style; from M it takes the style alone.
      // Failures are ignored.
      if (SDK_INT < Build.VERSION_CODES.M) {
        Method method = viewClass.getMethod("setTextAppearance", Context.class, int.class);
        method.setAccessible(true);
        method.invoke(sourceView, sourceView.getContext(), styleId);
      } else {
        Method method = viewClass.getMethod("setTextAppearance", int.class);
        method.setAccessible(true);
        method.invoke(sourceView, styleId);
      }
    } catch (Throwable e) {
    }
  }
}
