package com.sdk.orion.lib.history.widgets.audioplay;

/**
 * Told when the player has written the last of its data.
 */
public interface OrionIPlayComplete {

    void onPlayComplete();
}
