/*
 * Groups two callback interfaces for a video call: one for control actions such as hanging up,
 * answering, muting and switching the camera, and one for display updates such as names, avatars,
 * connection state, video views and errors.
 */
package com.qualefen.robotkidmobile.video;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.qualefen.common.bean.ErrorResponse;

public class VideoCallbacks {
  public interface CallControlListener {
    void hangUp();

    void answer();

    void switchCamera();

    void setMute(boolean on);

    void setSpeakerOn(boolean on);

    void cancel();

    void reject();

    void release();
  }

  public interface CallDisplayListener {
    void showCallerName(String name);

    void showAvatar(Drawable bg);

    void onConnected();

    void onDisconnected();

    void addLocalView(View position);

    void addRemoteView(View position);

    void setControlsVisible(boolean show);

    void showError(ErrorResponse response);

    void showBackground(Drawable bg);
  }
}
