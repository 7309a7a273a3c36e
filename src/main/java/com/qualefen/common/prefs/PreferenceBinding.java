/*
 * Describes one preference interface method: the key from @StringKey, a default from a typed
 * default annotation, and a value type taken from the method signature. The Builder gathers these
 * by reflection. ProxyFactory caches the built binding per method, and PreferenceProperty uses it
 * to choose the typed storage call.
 */
package com.qualefen.common.prefs;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class PreferenceBinding<T> {

  private String key;
  /**
   * Boxed default from the annotation. It is null when the method has none, and PreferenceProperty
   * then falls back to 0, false or the empty string.
   */
  private Object defaultValue;
  private final Class<T> valueType;

  private PreferenceBinding(Builder<T> builder) {
    key = builder.key;
    defaultValue = builder.defaultValue;
    valueType = builder.valueType;
  }

  public String getKey() {
    return key;
  }

  public Object getDefaultValue() {
    return defaultValue;
  }

  public Class<T> getValueType() {
    return valueType;
  }

  public static final class Builder<T> {

    final Method method;
    final Annotation[] annotations;
    final Class<T> valueType;

    String key;
    Object defaultValue;

    public Builder(Method method) {
      this.method = method;
      this.annotations = method.getAnnotations();

      Type returnType = method.getGenericReturnType();
      // The return type must be parameterized with a concrete class, e.g. ValueAccessor<Integer>
      // gives Integer.class. A raw return type throws ClassCastException. A plain getter or a
      // one-argument setter uses its own value type instead.
      if (returnType instanceof ParameterizedType) {
        // Only the first type argument is used, e.g. ValueAccessor<Long> gives Long.class.
        Type type = ((ParameterizedType) returnType).getActualTypeArguments()[0];
        valueType = (Class) type;
      } else if (method.getParameterTypes().length == 1) {
        // A setter such as void setCount(int) takes its boxed parameter type, Integer.class.
        valueType = (Class) boxed(method.getParameterTypes()[0]);
      } else {
        // A getter such as boolean isOn() gives Boolean.class. A void method with no arguments
        // keeps void.class, because boxed matches no wrapper for it.
        valueType = (Class) boxed(method.getReturnType());
      }
    }

    /**
     * Boxing is needed because PreferenceProperty compares the value type with wrapper classes
     * such as Integer.class, which int.class never equals.
     */
    private static Class<?> boxed(Class<?> type) {
      if (!type.isPrimitive()) {
        return type;
      } else if (type == int.class) {
        return Integer.class;
      } else if (type == boolean.class) {
        return Boolean.class;
      } else if (type == float.class) {
        return Float.class;
      } else if (type == long.class) {
        return Long.class;
      } else if (type == double.class) {
        return Double.class;
      } else if (type == short.class) {
        return Short.class;
      } else if (type == byte.class) {
        return Byte.class;
      } else if (type == char.class) {
        return Character.class;
      }
      return type;
    }

    public PreferenceBinding build() {
      // Annotations are applied in the order getAnnotations returns them. If a method has several
      // default annotations, the last one applied wins.
      for (Annotation annotation : annotations) {
        applyAnnotation(annotation);
      }
      return new PreferenceBinding<>(this);
    }

    private void applyAnnotation(Annotation annotation) {
      if (annotation instanceof StringKey) {
        // Without @StringKey the key stays null, and PreferenceProperty's string concatenation
        // then uses the text "null" as the key.
        key = ((StringKey) annotation).value();
      } else if (annotation instanceof StringPref) {
        defaultValue = ((StringPref) annotation).value();
      } else if (annotation instanceof BooleanPref) {
        defaultValue = ((BooleanPref) annotation).value();
      } else if (annotation instanceof FloatPref) {
        defaultValue = ((FloatPref) annotation).value();
      } else if (annotation instanceof IntPref) {
        defaultValue = ((IntPref) annotation).value();
      } else if (annotation instanceof LongPref) {
        defaultValue = ((LongPref) annotation).value();
      }
    }
  }
}
