package com.sdk.orion.ui.baselibrary.widget.audioplay;

/**
 * PCM format of the audio AudioPlayer plays: sample rate, channel config and encoding (the
 * AudioFormat constants).
 */
public class AudioParam {

    public int mFrequency;
    public int mChannel;
    public int mSampBit;
}
