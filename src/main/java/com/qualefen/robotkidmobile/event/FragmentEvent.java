/*
 * Event carrying a support-library Fragment instance in a public mutable field.
 */
package com.qualefen.robotkidmobile.event;

import android.support.v4.app.Fragment;

public class FragmentEvent {
    public Fragment fragment;

    public FragmentEvent(Fragment fragment) {
        this.fragment = fragment;
    }
}
