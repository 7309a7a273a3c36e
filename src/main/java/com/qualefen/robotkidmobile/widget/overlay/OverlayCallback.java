/*
 * Reports when the overlay starts fading in and when it has finished hiding.
 */
package com.qualefen.robotkidmobile.widget.overlay;

public interface OverlayCallback {
    void onShow();

    void onHide();
}
