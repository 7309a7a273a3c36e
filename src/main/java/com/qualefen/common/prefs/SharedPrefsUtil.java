/*
 * Stores and loads single values in SharedPreferences, choosing the typed put or get from the
 * runtime class of the value or default. Writes go through ApplyCompat, which saves asynchronously
 * with apply when found and otherwise with the blocking commit.
 */
package com.qualefen.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Static helpers over SharedPreferences. Calls without a file name use the "qualefen_config"
 * file.
 */
public class SharedPrefsUtil {

  public static void putValue(Context context, String key, Object value) {
    putValueInFile(context, "qualefen_config", key, value);
  }

  public static void putValueInFile(Context context, String fileName, String key,
      Object value) {
    SharedPreferences sp = context.getSharedPreferences(
        fileName, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sp.edit();
    if (value instanceof String) {
      editor.putString(key, (String) value);
    } else if (value instanceof Integer) {
      editor.putInt(key, (Integer) value);
    } else if (value instanceof Boolean) {
      editor.putBoolean(key, (Boolean) value);
    } else if (value instanceof Float) {
      editor.putFloat(key, (Float) value);
    } else if (value instanceof Long) {
      editor.putLong(key, (Long) value);
    } else {
      // Any other type is stored as its toString text, so reading it back needs a String default.
      editor.putString(key, value.toString());
    }
    ApplyCompat.apply(editor);
  }

  public static Object getValue(Context context, String key, Object defaultValue) {
    return getValueInFile(context, "qualefen_config", key, defaultValue);
  }

  public static Object getValueInFile(Context context, String fileName, String key,
      Object defaultValue) {
    SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    // The class of the default alone decides which getter runs, e.g. getValue(ctx, "k", 0L) calls
    // getLong and returns a Long. A null default or another type returns null without reading.
    if (defaultValue instanceof String) {
      return sp.getString(key, (String) defaultValue);
    } else if (defaultValue instanceof Integer) {
      return sp.getInt(key, (Integer) defaultValue);
    } else if (defaultValue instanceof Boolean) {
      return sp.getBoolean(key, (Boolean) defaultValue);
    } else if (defaultValue instanceof Float) {
      return sp.getFloat(key, (Float) defaultValue);
    } else if (defaultValue instanceof Long) {
      return sp.getLong(key, (Long) defaultValue);
    } else {
      return null;
    }
  }

  public static void clear(Context context) {
    SharedPreferences sp = context.getSharedPreferences(
        "qualefen_config", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sp.edit();
    // Removes every key in the default file, not only the keys written through this class.
    editor.clear();
    ApplyCompat.apply(editor);
  }

  /**
   * Saves with Editor.apply() when it exists, otherwise with commit().
   */
  private static class ApplyCompat {

    /**
     * Looked up once, when ApplyCompat is first used. It is null when Editor has no apply method.
     */
    private static final Method applyMethod = findApplyMethod();

    private static Method findApplyMethod() {
      try {
        Class cls = SharedPreferences.Editor.class;
        return cls.getMethod("apply");
      } catch (NoSuchMethodException e) {
      }
      return null;
    }

    public static void apply(SharedPreferences.Editor editor) {
      try {
        if (applyMethod != null) {
          applyMethod.invoke(editor);
          return;
        }
      } catch (IllegalArgumentException e) {
      } catch (IllegalAccessException e) {
      } catch (InvocationTargetException e) {
      }
      // Reached when apply is missing or its reflective call fails, so the edit is still saved.
      editor.commit();
    }
  }
}
