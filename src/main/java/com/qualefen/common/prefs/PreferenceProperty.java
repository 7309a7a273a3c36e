/*
 * Reads and writes one preference in SharedPrefsUtil's default file, using a PreferenceBinding for
 * key, default and value type. getValue and setValue branch on the value type (Integer, Float,
 * Boolean, Long, String) to typed helpers, and the boxed argument picks the matching
 * SharedPreferences call. Other types read as null and are not written.
 */
package com.qualefen.common.prefs;

import com.qualefen.common.util.AppContext;

public class PreferenceProperty<T> implements ValueAccessor<T> {

  private final PreferenceBinding<T> binding;
  private String keySuffix = "";

  public PreferenceProperty(PreferenceBinding<T> binding) {
    this.binding = binding;
  }

  @Override
  public T getValue() {
    // The stored key is the bound key followed by keySuffix, which starts empty.
    String key = binding.getKey() + keySuffix;
    Object defValue = binding.getDefaultValue();
    Class<T> type = binding.getValueType();
    try {
      // Example: an Integer binding with @IntPref(5) calls readInt(key, 5) and returns the stored
      // int, or 5 when the key is absent.
      if (type == Integer.class) {
        return type.cast(readInt(key, (defValue != null ? (Integer) defValue : 0)));
      }
      if (type == Float.class) {
        return type.cast(readFloat(key, (defValue != null ? (Float) defValue : 0)));
      }
      if (type == Boolean.class) {
        return type.cast(readBoolean(key, (defValue != null ? (Boolean) defValue : false)));
      }
      if (type == Long.class) {
        return type.cast(readLong(key, (defValue != null ? (Long) defValue : 0)));
      }
      if (type == String.class) {
        return type.cast(readString(key, (defValue != null ? (String) defValue : "")));
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return null;
  }

  @Override
  public void setValue(T value) {
    // A null value for one of these types fails on unboxing when the helper is called. The
    // exception is printed and nothing is written.
    String key = binding.getKey() + keySuffix;
    Class<T> type = binding.getValueType();
    try {
      if (type == Integer.class) {
        writeInt(key, (Integer) value);
      } else if (type == Float.class) {
        writeFloat(key, (Float) value);
      } else if (type == Boolean.class) {
        writeBoolean(key, (Boolean) value);
      } else if (type == Long.class) {
        writeLong(key, (Long) value);
      } else if (type == String.class) {
        writeString(key, (String) value);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private long readLong(String key, Object defValue) {
    // Reads the default "qualefen_config" file. The boxed default picks the matching getter.
    Object result = SharedPrefsUtil.getValue(AppContext.getContext(), key, defValue);
    return result != null ? (long) result : 0;
  }

  private boolean readBoolean(String key, boolean defValue) {
    Object result = SharedPrefsUtil.getValue(AppContext.getContext(), key, defValue);
    return result != null ? (boolean) result : false;
  }

  private int readInt(String key, int defValue) {
    Object result = SharedPrefsUtil.getValue(AppContext.getContext(), key, defValue);
    return result != null ? (int) result : 0;
  }

  private float readFloat(String key, float defValue) {
    Object result = SharedPrefsUtil.getValue(AppContext.getContext(), key, defValue);
    return result != null ? (float) result : 0;
  }

  private String readString(String key, String defValue) {
    Object result = SharedPrefsUtil.getValue(AppContext.getContext(), key, defValue);
    return result != null ? (String) result : "";
  }

  private void writeBoolean(String key, boolean defValue) {
    // The primitive argument is boxed on the way to putValue, so its class selects the putter,
    // e.g. a long goes through putLong.
    SharedPrefsUtil.putValue(AppContext.getContext(), key, defValue);
  }

  private void writeLong(String key, long defValue) {
    SharedPrefsUtil.putValue(AppContext.getContext(), key, defValue);
  }

  private void writeInt(String key, int defValue) {
    SharedPrefsUtil.putValue(AppContext.getContext(), key, defValue);
  }

  private void writeFloat(String key, float defValue) {
    SharedPrefsUtil.putValue(AppContext.getContext(), key, defValue);
  }

  private void writeString(String key, String defValue) {
    SharedPrefsUtil.putValue(AppContext.getContext(), key, defValue);
  }
}
