package com.qualefen.robotkidmobile.widget;

/**
 * A list item that starts playback on the robot: it shows a spinner while the request runs and a
 * success mark when the robot plays.
 */
public interface PlayableView {

    void setLoading(boolean loading);

    void showPlaySuccess();
}
