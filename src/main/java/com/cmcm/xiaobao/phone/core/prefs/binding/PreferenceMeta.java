/*
 * Holds what a SmartHomeKeys method's annotations and return type describe: the base key, the
 * default as text, and the value type. Builder gathers these from a Method by reflection, and
 * PrefsBinder caches the result.
 */
package com.cmcm.xiaobao.phone.core.prefs.binding;

import com.cmcm.xiaobao.phone.core.prefs.annotation.PrefsDefault;
import com.cmcm.xiaobao.phone.core.prefs.annotation.PrefsKey;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;

public class PreferenceMeta<T>
{
    private String key;
    private String defaultValue;
    /**
     * Taken from the return type's first type argument, e.g. Integer.class for
     * Preference<Integer>; PreferenceImpl compares it by identity.
     */
    private final Class valueType;

    PreferenceMeta(Builder builder)
    {
        key = builder.key;
        defaultValue = builder.defaultValue;
        valueType = builder.valueType;
    }

    public String getKey()
    {
        return key;
    }

    public String getDefaultValue()
    {
        return defaultValue;
    }

    public Class getValueType()
    {
        return valueType;
    }

    public static final class Builder<T>
    {
        String key;
        String defaultValue;
        final Method method;
        final Annotation[] annotations;
        final Class valueType;

        public Builder(Method method)
        {
            this.method = method;
            // getAnnotations returns only runtime-retained annotations, which is why PrefsKey and
            // PrefsDefault use RUNTIME retention.
            this.annotations = method.getAnnotations();

            // The return type must be parameterized with a concrete class; a raw Preference makes
            // the ParameterizedType cast throw, and a wildcard or type variable makes the Class
            // cast throw.
            this.valueType = (Class) (((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0]);
        }

        public PreferenceMeta build() {
            // Other annotations are ignored; with no @PrefsKey or @PrefsDefault, key or
            // defaultValue stays null.
            for (Annotation annotation : annotations) {
                applyAnnotation(annotation);
            }

            return new PreferenceMeta(this);
        }


        private void applyAnnotation(Annotation annotation) {
            if (annotation instanceof PrefsKey) {
                this.key = ((PrefsKey)annotation).value();
            } else if (annotation instanceof PrefsDefault) {
                this.defaultValue = ((PrefsDefault)annotation).value();
            }
        }
    }
}
