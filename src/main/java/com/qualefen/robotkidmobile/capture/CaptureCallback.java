/*
 * Callback contract through which a capture request reports its single outcome.
 */
package com.qualefen.robotkidmobile.capture;

public interface CaptureCallback {

    void onSuccess(String url);

    void onFailure();

    void onTimeout();
}
