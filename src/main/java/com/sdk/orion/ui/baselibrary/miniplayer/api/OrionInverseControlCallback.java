package com.sdk.orion.ui.baselibrary.miniplayer.api;

/**
 * Result of a remote control action sent to the speaker.
 */
public interface OrionInverseControlCallback {

    void onSuccess(int code, String actionKey);

    /**
     * The speaker's firmware is too old for the action.
     */
    void onNotSupport();

    void onFailed(int code, String msg);
}
