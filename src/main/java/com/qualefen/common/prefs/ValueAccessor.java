package com.qualefen.common.prefs;

/**
 * Read/write handle for one stored preference value of type T.
 */
public interface ValueAccessor<T> {

  void setValue(T value);

  T getValue();
}
