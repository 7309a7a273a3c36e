/*
 * Mutable holder that carries one support-library Fragment reference in a public field.
 */
package com.qualefen.robotkidmobile.feature.home;

import android.support.v4.app.Fragment;

public class FragmentRef {
  public Fragment fragment;

  public FragmentRef(Fragment fragment) {
    this.fragment = fragment;
  }
}
