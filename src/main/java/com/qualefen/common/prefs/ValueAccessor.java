package com.qualefen.common.prefs;

/**
 * Read/write handle for one stored preference value of type T.
 */
public interface ValueAccessor<T> {

  void setValue(T value);

  T getValue();

  /**
   * Same as getValue.
   */
  default T get() {
    return getValue();
  }

  /**
   * Same as setValue.
   */
  default void set(T value) {
    setValue(value);
  }
}
