/*
 * Reads and writes one typed value through PrefsFacade, using the key, text default and value type
 * from a PreferenceMeta. The value type selects the matching SharedPreferences getter or setter,
 * and the text default is parsed to that type before each read. Any exception during a read or
 * write is printed and swallowed, so a read then yields null and a write is lost.
 */
package com.cmcm.xiaobao.phone.core.prefs.binding;

import android.text.TextUtils;

import com.cmcm.xiaobao.phone.core.prefs.PrefsFacade;

public class PreferenceImpl<T> implements Preference<T>
{
    private final PreferenceMeta<T> meta;

    // appended to the annotated key
    private String keyPrefix = "";


    /**
     * Every construction calls PrefsFacade.init, so the facade's store is replaced each time a
     * preference is obtained from the proxy.
     */
    public PreferenceImpl(PreferenceMeta<T> meta)
    {
        this.meta = meta;
        PrefsFacade.init();
    }

    @Override public T get()
    {

        // The suffix goes after the annotated key; a base "smart_home_mijia_device_id" with
        // withKey("_a") gives "smart_home_mijia_device_id_a".
        String key = meta.getKey() + keyPrefix;
        String defaultValue = meta.getDefaultValue();
        Class valueType = meta.getValueType();
        try {
            if (valueType == Integer.class) {
                Integer typeCastDefaultValue = 0;
                // An empty default yields 0; a non-numeric default makes parseInt throw, and get
                // returns null through the catch.
                if (!TextUtils.isEmpty(defaultValue)) {
                    typeCastDefaultValue = Integer.parseInt(defaultValue);
                }
                return (T) valueType.cast((Integer) getInt(key, typeCastDefaultValue));
            } else if (valueType == Float.class) {
                Float typeCastDefaultValue = 0.0f;
                if (!TextUtils.isEmpty(defaultValue)) {
                    typeCastDefaultValue = Float.parseFloat(defaultValue);
                }
                return (T) valueType.cast((Float) getFloat(key, typeCastDefaultValue));
            } else if (valueType == Boolean.class) {
                Boolean typeCastDefaultValue = false;
                if (!TextUtils.isEmpty(defaultValue)) {
                    typeCastDefaultValue = Boolean.parseBoolean(defaultValue);
                }
                return (T) valueType.cast((Boolean) getBoolean(key, typeCastDefaultValue));
            } else if (valueType == Long.class) {
                Long typeCastDefaultValue = 0l;
                if (!TextUtils.isEmpty(defaultValue)) {
                    typeCastDefaultValue = Long.parseLong(defaultValue);
                }
                return (T) valueType.cast((Long) getLong(key, typeCastDefaultValue));
            } else if (valueType == String.class) {
                String typeCastDefaultValue = defaultValue;
                return (T) valueType.cast((String) getString(key, typeCastDefaultValue));
            }
        } catch (Exception e) {
            // This also catches the ClassCastException SharedPreferences throws when the key holds
            // a value of another type.
            e.printStackTrace();
        }
        // Also reached for any value type other than the five handled, such as Double.
        return null;
    }

    /**
     * The value is unboxed into a primitive, so a null Integer, Float, Boolean or Long throws; the
     * catch drops the write.
     */
    @Override public void set(T value)
    {
        String key = meta.getKey() + keyPrefix;
        Class valueType = meta.getValueType();
        try {
            if (valueType == Integer.class) {
                putInt(key, (Integer) value);
            } else if (valueType == Float.class) {
                putFloat(key, (Float) value);
            } else if (valueType == Boolean.class) {
                putBoolean(key, (Boolean) value);
            } else if (valueType == Long.class) {
                putLong(key, (Long) value);
            } else if (valueType == String.class) {
                putString(key, (String) value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes this instance and returns it, so the suffix applies to all later get and set calls
     * on the same object.
     */
    @Override public Preference<T> withKey(String keyPrefix)
    {
        this.keyPrefix = keyPrefix;
        return this;
    }

    private long getLong(final String key, final long defValue)
    {
        return PrefsFacade.getLong(key, defValue);
    }

    private boolean getBoolean(final String key, final boolean defValue)
    {
        return PrefsFacade.getBoolean(key, defValue);
    }

    private int getInt(final String key, final int defValue)
    {
        return PrefsFacade.getInt(key, defValue);
    }

    private float getFloat(final String key, final float defValue)
    {
        return PrefsFacade.getFloat(key, defValue);
    }

    private String getString(final String key, final String defValue)
    {
        return PrefsFacade.getString(key, defValue);
    }

    private void putBoolean(final String key, final boolean value)
    {
        PrefsFacade.putBoolean(key, value);
    }

    private void putLong(final String key, final long value)
    {
        PrefsFacade.putLong(key, value);
    }

    private void putInt(final String key, final int value)
    {
        PrefsFacade.putInt(key, value);
    }

    private void putFloat(final String key, final float value)
    {
        PrefsFacade.putFloat(key, value);
    }

    private void putString(final String key, final String value)
    {
        PrefsFacade.putString(key, value);
    }
}
