package com.qualefen.robotkidmobile.video.call;

import com.qualefen.robotkidmobile.video.VideoCallbacks;

public class CallContracts {

    public interface CallPresenter extends VideoCallbacks.CallControlListener {
    }

    public interface CallView extends VideoCallbacks.CallDisplayListener {
    }
}
