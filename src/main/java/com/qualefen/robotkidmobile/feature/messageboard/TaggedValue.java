/*
 * Immutable pair of an int code and a value of any type, set only by the package-private
 * constructor.
 */
package com.qualefen.robotkidmobile.feature.messageboard;

public class TaggedValue<T> {
  private int code;

  private T value;

  TaggedValue(int code, T value) {
    this.code = code;
    this.value = value;
  }

  public int getCode() {
    return code;
  }

  public T getValue() {
    return value;
  }
}
