/*
 * A poll's result comes either as a SpeakerStatus or as an error code with a message.
 */
package com.sdk.orion.ui.baselibrary.miniplayer.api;

import com.sdk.orion.bean.SpeakerStatus;

/**
 * Receives each speaker status poll.
 */
public interface OrionISpeakerStatusCallback {

    void onSucceed(SpeakerStatus speakerStatus);

    void onFailed(int code, String msg);
}
