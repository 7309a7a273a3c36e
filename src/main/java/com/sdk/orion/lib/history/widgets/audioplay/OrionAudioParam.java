package com.sdk.orion.lib.history.widgets.audioplay;

/**
 * PCM format of a recording to play: sample rate in Hz, channel mask and sample encoding
 * (AudioFormat constants), as AudioTrack takes them.
 */
public class OrionAudioParam {

    public int mFrequency;

    public int mChannel;

    public int mSampBit;
}
