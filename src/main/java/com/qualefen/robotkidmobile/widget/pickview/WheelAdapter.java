/*
 * Read-only source of wheel items: a count plus indexed lookup.
 */
package com.qualefen.robotkidmobile.widget.pickview;

public interface WheelAdapter<T> {

  /**
   * 获取数据的个数
   */
  int size();

  /**
   * 返回指定位置的数据
   */
  T getItem(final int index);
}
