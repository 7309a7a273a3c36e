/*
 * Subtype of the contract's playback listener that adds no methods of its own.
 */
package com.qualefen.robotkidmobile.feature.content;

public interface ContentPlaybackListener extends ContentContract.PlaybackListener {
}
