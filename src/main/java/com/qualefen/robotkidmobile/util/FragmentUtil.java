/*
 * Adds a fragment to the container with the given view id in one transaction. commit() is
 * asynchronous, and it throws if called after the host's state has been saved.
 */
package com.qualefen.robotkidmobile.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class FragmentUtil {
  public static void addFragment(FragmentManager fragmentManager, Fragment fragment, int id) {
    FragmentTransaction ft = fragmentManager.beginTransaction();
    ft.add(id, fragment);
    ft.commit();
  }
}
