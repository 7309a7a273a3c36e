/*
 * Declares a view role that only inherits Callback2, and a playback listener for request start,
 * finish and messages.
 */
package com.qualefen.robotkidmobile.feature.content;

import com.qualefen.common.callback.Callback2;

public interface ContentContract {
    interface ContentView extends Callback2 {
    }

    interface PlaybackListener{
        void onRequestStarted();
        void onPlaybackFinished();

        void showMessage(String msg);
    }
}
