package com.qualefen.robotkidmobile.video.called;

import com.qualefen.robotkidmobile.video.VideoCallbacks;

/**
 * Pairs the incoming-call presenter and view; only answering and the avatar are specific to being
 * called.
 */
public class CalledContract {

    public interface CalledPresenter extends VideoCallbacks.CallControlListener {
        void acceptCall();
    }

    public interface CalledView extends VideoCallbacks.CallDisplayListener {
        void showAvatar(String gender);
    }
}
