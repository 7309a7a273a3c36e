package com.sdk.orion.ui.baselibrary.widget.audioplay;

/**
 * Told when playback reached the end of the data.
 */
public interface IPlayComplete {

    void onPlayComplete();
}
